/*
 * Holds a page of collected companies: result.records gives each company's id, logo, name and
 * industry name (indName).
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class CollectCompanyListBean {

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

        /**
         * Every field is a string, including id, so it can be passed on without conversion.
         */
        public static class RecordsBean {

            public String id;
            public String logo;
            public String name;
            public String indName;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getIndName() {
                return indName;
            }
        }
    }
}
