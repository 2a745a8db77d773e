/*
 * A page of offers: result holds records, each with the position, entry time, company name and id,
 * and an integer status code that runs from received to refused or given up.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class OfferBean {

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
            public String position;
            public String entryTime;
            public String companyName;
            public String companyId;
            /**
             * 1 received, 2 accepted, 3 joined (the student works there), 4 refused, 5 given up.
             */
            public int status;

            public String getId() {
                return id;
            }

            public String getPosition() {
                return position;
            }

            public String getEntryTime() {
                return entryTime;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyId() {
                return companyId;
            }

            /**
             * A primitive int, so it is 0 when unset, which matches none of the codes 1..5. For
             * example, status 3 means the student already joined that company.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
