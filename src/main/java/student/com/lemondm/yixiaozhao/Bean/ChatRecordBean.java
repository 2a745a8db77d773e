/*
 * Holds a page of chat records: result.records lists each message's avatar, realname and content
 * text.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class ChatRecordBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Left null when the response has no records key, so readers check it before iterating.
         */
        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            public String avatar;
            public String realname;
            public String content;

            public String getAvatar() {
                return avatar;
            }

            public String getRealname() {
                return realname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
