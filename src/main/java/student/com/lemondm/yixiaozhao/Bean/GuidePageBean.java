/*
 * Models a response with one guide entry: an image URL, a jump link and a type.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class GuidePageBean {

    public String code;
    public ResultDTO result;
    public String message;

    public static class ResultDTO {

        public String id;
        public String imageUrl;
        public String jumpLinks;
        public String type;
    }
}
