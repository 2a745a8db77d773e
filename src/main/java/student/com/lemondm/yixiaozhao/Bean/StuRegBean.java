/*
 * Holds the registration reply; its result's token and id have no getters and are read from the
 * public fields.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class StuRegBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String token;
        public String id;
    }
}
