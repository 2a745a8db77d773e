package student.com.lemondm.yixiaozhao.Bean;

/**
 * Body of a response whose code is not "200".
 */
public class NetErrorBean {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
