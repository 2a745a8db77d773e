/*
 * Holds a response whose ResultBean carries appSecret and version and, unlike the outer class,
 * implements Serializable.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.io.Serializable;

public class SignBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean implements Serializable {

        public String appSecret;
        public String version;
    }

}
