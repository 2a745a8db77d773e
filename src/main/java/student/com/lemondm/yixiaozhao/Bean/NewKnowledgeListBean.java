/*
 * Models a paged list of knowledge items with the same field names as the hot recommendation
 * records, in a different order and with imgId typed Object rather than String.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;
import java.util.List;

public class NewKnowledgeListBean {

    public String code;
    public ResultBean result;
    public String message;

    public static class ResultBean {

        /**
         * Counters are strings and searchCount is a boxed Boolean that can be null, so parse and
         * null-check before use.
         */
        public String total;
        public String size;
        public String pages;
        public String current;
        public Boolean searchCount;
        public List<?> orders;
        public ArrayList<RecordsBean> records;

        public static class RecordsBean {

            public String menuId;
            public String subTitle;
            public String catalogId;
            public String catalogSort;
            public String id;
            public String title;
            public String secondaryId;
            public String hot;
            public String createDate;
            public String updateDate;
            public String video;
            public String recSignInStatus;
            public String imgUrl;
            public String content;
            public String videoBgImg;
            public Object imgId;
            public Object remartk;
            public Object shelf;
        }
    }
}
