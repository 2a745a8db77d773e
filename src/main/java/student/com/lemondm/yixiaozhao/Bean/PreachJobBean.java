/*
 * A page of positions tied to a teach-in: records of id, name, city and the integer salary and
 * education codes. The fields are a subset of JobListBean's record, without the company name, hot
 * flag or reward.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class PreachJobBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            public String id;
            public String name;
            public String cityName;
            /**
             * Raw integer codes, read the same way as in the job list. Each is 0 if unset.
             */
            public int salary;
            public int educationalBackground;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCityName() {
                return cityName;
            }

            public int getSalary() {
                return salary;
            }

            public int getEducationalBackground() {
                return educationalBackground;
            }
        }
    }
}
