/*
 * Holds a reply listing invitation records under result.records. Each record has a title, area,
 * company name, logo, two reward flags, the reward amount, a profession id and the reward
 * invitation's id.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class TalentSeaListBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public List<RecordsBean> records;

        public static class RecordsBean {

            public String title;
            public String area;
            public String companyName;
            public String logo;
            /**
             * "1" for a money-reward invitation.
             */
            public String whetherMoneyReward;
            /**
             * "1" when the reward is no longer valid.
             */
            public String whetherEffective;
            /**
             * The amount and the ids are strings like the flags, and there are no getters.
             */
            public String moneyReward;
            public String professionId;
            public String moneyRewardInvitationId;
        }
    }
}
