/*
 * Holds a reply whose result carries one free-text self-evaluation string, read through
 * getResult().getSelfEvaluation().
 */
package student.com.lemondm.yixiaozhao.Bean;

public class SelfOtherBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String selfEvaluation;

        public String getSelfEvaluation() {
            return selfEvaluation;
        }
    }
}
