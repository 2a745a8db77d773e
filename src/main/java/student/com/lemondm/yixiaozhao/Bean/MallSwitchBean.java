package student.com.lemondm.yixiaozhao.Bean;

/**
 * The mall switch: result.fieldValue "1" shows the mall entry.
 */
public class MallSwitchBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String fieldValue;
    }
}
