/*
 * One work-experience entry, with the same fields as a JobExperienceBean list item but wrapped as
 * a single result.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class JobExperienceInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * id has no getter here, so read this public field directly.
         */
        public String id;
        public String companyName;
        public String startDate;
        public String endDate;
        public String content;

        public String getCompanyName() {
            return companyName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getContent() {
            return content;
        }
    }
}
