package student.com.lemondm.yixiaozhao.Bean;

/**
 * Teacher registration: result.status 2 means the account waits for review.
 */
public class RegisterBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public int status;
    }
}
