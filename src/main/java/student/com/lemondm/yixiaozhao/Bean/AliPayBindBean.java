package student.com.lemondm.yixiaozhao.Bean;

/**
 * result is the Alipay auth info string handed to AuthTask.authV2.
 */
public class AliPayBindBean {

    public String code;
    public String message;
    public String result;
}
