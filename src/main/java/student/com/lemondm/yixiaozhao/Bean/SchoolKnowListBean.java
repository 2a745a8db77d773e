/*
 * Holds an unpaged list of ResultBean entries directly under result.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;

public class SchoolKnowListBean {

    public String code;
    public String message;
    public ArrayList<ResultBean> result;

    public static class ResultBean {

        public String content;
        public String createBy;
        public String createDate;
        public String id;
        public String isDel;
        public String knowledgeVideoBgId;
        public String knowledgeVideoBgUrl;
        public String remark;
        /**
         * schoolId is a primitive long and sort a primitive int, so each reads 0 when its key is
         * absent.
         */
        public long schoolId;
        public String schoolName;
        public String shelf;
        public int sort;
        public String subTitle;
        public String title;
        public String updateBy;
        public String updateDate;
        public String video;
    }
}
