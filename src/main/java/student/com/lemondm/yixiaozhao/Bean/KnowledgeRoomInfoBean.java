/*
 * Wraps one knowledge entry's body, a single HTML string, in the usual code and message envelope.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class KnowledgeRoomInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * HTML.
         */
        public String content;

        public String getContent() {
            return content;
        }
    }
}
