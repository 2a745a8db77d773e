/*
 * Holds one education entry as an envelope of code, message and result, where result carries
 * dates, school, major, free text and a numeric degree level. Only getters are defined, and the
 * outer class has none for code or message, so those are read straight from the public fields.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class EducationInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * id has no getter, so callers read this public field directly.
         */
        public String id;
        public String startDate;
        public String endDate;
        public String schoolName;
        public String major;
        public String content;
        /**
         * 1..5, as the edit screen's degree list.
         */
        public int educationBackground;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMajor() {
            return major;
        }

        public String getContent() {
            return content;
        }

        public int getEducationBackground() {
            return educationBackground;
        }
    }
}
