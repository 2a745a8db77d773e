/*
 * One job preference in editable form: industry id and name, profession type and city ids as
 * lists, their display names, and an integer salary bracket. It has no getters, so fields are read
 * directly.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class PreferInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String industryId;
        public String industryName;
        public String professionTypeName;
        public List<String> professionTypeIdList;
        public List<String> cityIdList;
        public String cityName;
        /**
         * 2..7, the salary brackets.
         */
        public int salary;
    }
}
