/*
 * A list of saved job preferences. Each entry has an id, a profession type id and name, an
 * industry name, a salary string and a city name. Unlike PreferInfoBean, salary here is a String
 * and only names are given, not id lists.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class PreferBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String professionType;
        public String professionTypeName;
        public String industryName;
        public String salary;
        public String cityName;

        public String getId() {
            return id;
        }

        public String getProfessionType() {
            return professionType;
        }

        public String getProfessionTypeName() {
            return professionTypeName;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getSalary() {
            return salary;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
