/*
 * Holds a list of comments. Each comment has the writer's name, the text, an identity value and a
 * sort flag, whose meanings are given on those fields.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class CommentListBean2 {

    public String code;
    public String message;
    public List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        public String userName;
        public String content;
        /**
         * 0, 1 or 2: picks the name colour.
         */
        public int identity;
        /**
         * "1" marks the comment pinned on top.
         */
        public String sort;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public int getIdentity() {
            return identity;
        }

        public String getSort() {
            return sort;
        }
    }
}
