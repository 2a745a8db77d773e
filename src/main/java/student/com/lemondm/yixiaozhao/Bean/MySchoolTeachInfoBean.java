/*
 * Models a response with one teaching item for a school: titles, content, a video link and
 * background, a sort order and the school's name and id.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class MySchoolTeachInfoBean {

    public String code;
    public ResultBean result;
    public String message;

    public static class ResultBean {

        public String updateDate;
        /**
         * id and schoolId are long while several audit fields are Object, so types differ within
         * the same record.
         */
        public long id;
        public String knowledgeVideoBgUrl;
        public String content;
        public Object createBy;
        public String video;
        public int sort;
        public Object remark;
        public Object updateBy;
        public String subTitle;
        public String title;
        public String schoolName;
        public String createDate;
        public long schoolId;
        public Object isDel;
        public Object knowledgeVideoBgId;
        public Object shelf;
    }
}
