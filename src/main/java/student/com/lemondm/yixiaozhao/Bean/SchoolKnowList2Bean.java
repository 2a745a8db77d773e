/*
 * Models a paged response whose records are RecordsBean entries, with paging counts as primitive
 * ints that read 0 when absent. Compared with the flat list in SchoolKnowListBean, schoolId and
 * sort are Strings here, and createBy, isDel, remark, shelf and updateBy are untyped. Code that
 * moves values between the two record types therefore needs conversions.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;
import java.util.List;

public class SchoolKnowList2Bean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public int current;
        public int pages;
        public boolean searchCount;
        public int size;
        public int total;
        public List<?> orders;
        public ArrayList<RecordsBean> records;

        public static class RecordsBean {

            public String content;
            public Object createBy;
            public String createDate;
            public String id;
            public Object isDel;
            public String knowledgeVideoBgId;
            public String knowledgeVideoBgUrl;
            public Object remark;
            public String schoolId;
            public String schoolName;
            public Object shelf;
            public String sort;
            public String subTitle;
            public String title;
            public Object updateBy;
            public String updateDate;
            public String video;
        }
    }

}
