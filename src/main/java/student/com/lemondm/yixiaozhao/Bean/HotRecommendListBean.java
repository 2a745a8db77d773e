/*
 * Models a paged response of recommended content items, each with titles, catalog and menu ids,
 * video and image links, a hot flag, a sign-in status and body text.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendListBean {
    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {
        /**
         * Paging counters are strings while searchCount is a primitive boolean, so counts need
         * parsing and an unset flag reads as false.
         */
        public String total;
        public String size;
        public String pages;
        public String current;
        public boolean searchCount;
        public List<?> orders;
        public ArrayList<RecordsBean> records;

        public static class RecordsBean {
            public String id;
            public String menuId;
            public String title;
            public String subTitle;
            public String catalogId;
            public String secondaryId;
            public String videoBgImg;
            public String imgId;
            public String video;
            public String createDate;
            public String updateDate;
            /**
             * The name remartk must match the incoming key exactly for a name-based mapper to fill
             * it.
             */
            public Object remartk;
            public Object shelf;
            public String hot;
            public String content;
            public String catalogSort;
            public String recSignInStatus;
            public String imgUrl;
        }
    }
}
