/*
 * Holds one job fair's full detail in result: title, type and status flags, company and position
 * counts, booth-layout and expiry flags, the organising parties, school level, address, sign-up
 * window, fair dates and the invitation body.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class UnderDetailBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String title;
        /**
         * "1" online fair.
         */
        public String type;
        /**
         * "0" not started, "1" running.
         */
        public String status;
        public String companyNumber;
        public String positionNumber;
        /**
         * "1" shows the booth-layout entry.
         */
        public String whetherBoothLayoutIcon;
        /**
         * "0" once the fair has ended.
         */
        public String unexpire;
        public String sponsor;
        public String organizer;
        public String coSponsor;
        public String schoolLevel;
        public String address;
        /**
         * The sign-up window, separate from the fair's own startDate and endDate; all four stay as
         * the strings the backend sent.
         */
        public String signStart;
        public String signEnd;
        public String startDate;
        public String endDate;
        /**
         * HTML.
         */
        public String invitation;
    }
}
