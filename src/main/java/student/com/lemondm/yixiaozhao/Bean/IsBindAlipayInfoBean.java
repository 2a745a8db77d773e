/*
 * A response whose result is a single boolean, which stays false unless set.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class IsBindAlipayInfoBean {

    public String code;
    public String message;
    public boolean result;
}
