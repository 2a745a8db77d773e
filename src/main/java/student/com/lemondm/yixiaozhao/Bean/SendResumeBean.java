/*
 * Holds the reply to sending a resume: result carries an id and a money reward. The reward is a
 * string, so any arithmetic on it needs parsing first.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class SendResumeBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The interview created by the delivery.
         */
        public String id;
        public String moneyReward;

        public String getId() {
            return id;
        }

        public String getMoneyReward() {
            return moneyReward;
        }
    }
}
