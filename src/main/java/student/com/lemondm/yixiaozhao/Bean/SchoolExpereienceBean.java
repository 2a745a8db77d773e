/*
 * Holds a reply carrying a list of school-experience entries, each with an id, a job name, a
 * description and a start and end date, all kept as strings.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class SchoolExpereienceBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    /**
     * Returns the list as received, which stays null until a reply fills it.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Dates stay as the text the backend sent, so sorting or comparing them needs parsing first.
     */
    public static class ResultBean {

        public String id;
        public String jobName;
        public String jobDescribe;
        public String startDate;
        public String endDate;

        public String getId() {
            return id;
        }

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
