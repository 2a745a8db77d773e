/*
 * Models a paged response: a code and message wrapping one page whose records each describe a live
 * room with its status, follow and replay flags, and a nested company-recruiter profile. There are
 * no annotations here, so a mapper that binds by field name needs the JSON keys to match these
 * names exactly.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class AnchorBean {

    public String code;
    public ResultDTO result;
    public String message;

    public static class ResultDTO {

        /**
         * Paging fields are primitive, so a field left unset keeps 0 or false, which callers
         * cannot tell apart from a real zero or false.
         */
        public int total;
        public int size;
        public int pages;
        public int current;
        public Object maxLimit;
        public boolean searchCount;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public Object countId;
        public List<?> orders;
        /**
         * Records stays null when never filled, so check it before iterating.
         */
        public List<RecordsDTO> records;

        public static class RecordsDTO {

            public String hrId;
            public String fansCount;
            /**
             * Nested profile of the account behind the room; it can be null, so guard before
             * reading companyName, logo or avatarUrl.
             */
            public CompanyhrGetVODTO companyhrGetVO;
            public int liveAnchorId;
            public String liveRoomName;
            public int status;
            public String statusDesc;
            public String userId;
            public boolean replayTag;
            public boolean followTag;

            public static class CompanyhrGetVODTO {

                public String email;
                public String userId;
                public String companyName;
                public String realname;
                public Object refuse;
                public String logo;
                public String userStatus;
                /**
                 * companyId is a long while userId and id are strings, so the ids in this profile
                 * do not share one type.
                 */
                public long companyId;
                public int isFree;
                public Object userAgentLevelDesc;
                public Object userAgentLevel;
                public Object memberId;
                public Object vipName;
                public Object inviteUserRealname;
                public Object createBy;
                public String createDate;
                public String mobile;
                public Object creditCode;
                public Object inviteUserId;
                public String updateDate;
                public String id;
                public Object updateBy;
                public boolean inviteUserTag;
                public int userLoginFlag;
                public boolean userAgentTag;
                public int companyStatus;
                public String avatarUrl;
            }
        }
    }
}
