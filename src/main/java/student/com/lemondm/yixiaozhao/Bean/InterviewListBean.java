/*
 * A page of interview records: result wraps a records list. Each record ties an interview id to
 * the HR, the position name and the company. Together, hrStrId and communicating tell whether the
 * chat for an interview has been opened and who it is with.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class InterviewListBean {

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
            /**
             * hrId and hrStrId are separate values. The IM user name uses hrStrId, so don't use
             * hrId in its place.
             */
            public String hrId;
            /**
             * The HR's id used in the IM user name.
             */
            public String hrStrId;
            public String professionName;
            public String companyName;
            public String companyId;
            /**
             * 0 until the chat for this interview has been opened.
             */
            public int communicating;

            public String getId() {
                return id;
            }

            public String getHrId() {
                return hrId;
            }

            public String getHrStrId() {
                return hrStrId;
            }

            public String getProfessionName() {
                return professionName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyId() {
                return companyId;
            }

            public int getCommunicating() {
                return communicating;
            }
        }
    }
}
