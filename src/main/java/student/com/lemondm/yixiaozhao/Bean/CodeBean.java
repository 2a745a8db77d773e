/*
 * Reads only a response's numeric code and message, with no result payload.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class CodeBean {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
