/*
 * Holds a reply for a single school-experience entry: the same job name, description and dates as
 * one entry of SchoolExpereienceBean's list, but as one result object instead of a list.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class SchoolExperienceInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The id is held here but has no getter, so readers take it from the field.
     */
    public static class ResultBean {

        public String id;
        public String jobName;
        public String jobDescribe;
        public String startDate;
        public String endDate;

        public String getJobName() {
            return jobName;
        }

        public String getJobDescribe() {
            return jobDescribe;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
