/*
 * Holds a response whose result carries content, html and title; code is an int here rather than a
 * String.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class ShareBean {

    public int code;
    public String message;
    public DataBean result;

    public static class DataBean {

        public String content;
        public String html;
        public String title;
    }
}
