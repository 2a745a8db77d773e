package student.com.lemondm.yixiaozhao.Bean;

/**
 * result.status: "-1" none submitted, "0" approved, "1" rejected, "2" under review.
 */
public class StudentIdCardInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String status;
        public String url;
    }
}
