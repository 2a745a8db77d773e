/*
 * A list of work-experience entries, each with an id, company name, start and end dates and free
 * text. This entry class has an id getter, which the single-entry JobExperienceInfoBean lacks.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class JobExperienceBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String companyName;
        public String startDate;
        public String endDate;
        public String content;

        public String getId() {
            return id;
        }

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
