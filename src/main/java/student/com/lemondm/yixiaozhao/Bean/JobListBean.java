/*
 * A page of position summaries: result holds records, each with coded salary and education, city,
 * company, a hot flag and an optional reward. A reward gives its money amount and remaining count
 * as strings, so callers show them as given or parse them first.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class JobListBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            public String id;
            public String name;
            /**
             * salary and educationalBackground are raw integer codes, and nothing here maps them
             * to text. Both are 0 when unset.
             */
            public int salary;
            public int educationalBackground;
            public String cityName;
            public String companyName;
            /**
             * "1" for a hot position.
             */
            public String hot;
            public boolean isReward;
            /**
             * Present when isReward.
             */
            public RewardBean reward;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSalary() {
                return salary;
            }

            public int getEducationalBackground() {
                return educationalBackground;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getHot() {
                return hot;
            }

            /**
             * Returns null when the field was never set, so check isReward or null before reading
             * the reward's values.
             */
            public RewardBean getReward() {
                return reward;
            }

            public boolean isReward() {
                return isReward;
            }

            public static class RewardBean {

                public String moneyReward;
                /**
                 * The remaining count is text, not a number, so parse it before doing arithmetic
                 * on it.
                 */
                public String surplusNumber;

                public String getMoneyReward() {
                    return moneyReward;
                }

                public String getSurplusNumber() {
                    return surplusNumber;
                }
            }
        }
    }
}
