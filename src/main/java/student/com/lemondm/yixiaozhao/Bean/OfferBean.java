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
            /**
             * 3: the offer was accepted.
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

            public int getStatus() {
                return status;
            }
        }
    }
}
