/*
 * Holds a list of education entries, each with an id, school name, major and start and end dates,
 * all as strings.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class EducationBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String schoolName;
        public String major;
        public String startDate;
        public String endDate;

        public String getId() {
            return id;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMajor() {
            return major;
        }

        /**
         * Dates are kept as the server's strings; nothing here parses them.
         */
        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
