/*
 * Holds the login reply: result carries the session token, two ids (id and strId) and the needInfo
 * flag.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class StuLoginBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String token;
        public String id;
        public String strId;
        /**
         * 1 when the student must complete the profile.
         */
        public int needInfo;

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getStrId() {
            return strId;
        }

        public int getNeedInfo() {
            return needInfo;
        }
    }
}
