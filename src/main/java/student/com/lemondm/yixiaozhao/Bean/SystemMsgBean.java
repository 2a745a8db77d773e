/*
 * Models a paged message list. Paging counts arrive as Strings that need parsing before
 * arithmetic, and each RecordsBean holds one message with an int isRead that reads 0 when absent.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;

public class SystemMsgBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String current;
        public String pages;
        public boolean searchCount;
        public String size;
        public String total;
        /**
         * There is no orders field here, unlike the other paged beans.
         */
        public ArrayList<RecordsBean> records;

        public static class RecordsBean {

            public String bizId;
            public String bizType;
            public String content;
            public String createDate;
            public String id;
            public int isRead;
            public String title;
            public String updateDate;
            public String userId;
        }
    }
}
