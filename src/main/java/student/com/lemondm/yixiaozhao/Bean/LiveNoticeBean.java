/*
 * Models a paged response of live notices, each with notice text, start and end times, a sort
 * value, a deletion flag and a nested company-recruiter profile. Its shape follows the
 * announcement records, but with string ids and the added sort and profile fields.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class LiveNoticeBean {

    public String code;
    public ResultDTO result;
    public String message;

    public static class ResultDTO {

        /**
         * Paging fields are primitive ints, so an unset key leaves 0 rather than null.
         */
        public int total;
        public int size;
        public int pages;
        public int current;
        public String countId;
        public String maxLimit;
        public boolean searchCount;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public List<?> orders;
        public List<RecordsDTO> records;

        public static class RecordsDTO {

            public int id;
            public int liveAnchorId;
            /**
             * hrId and userId are strings here but long in the announcement records, so reuse
             * between the two needs conversion.
             */
            public String hrId;
            public String userId;
            public String oliveNoticeContent;
            public String startTime;
            public String endTime;
            public String creatorId;
            public String updateId;
            public String updateTime;
            public String createTime;
            public boolean isDeleted;
            /**
             * sort is a primitive int that defaults to 0; nothing here orders the records by it.
             */
            public int sort;
            /**
             * The profile can be null, so guard before reading company name, logo or avatar.
             */
            public CompanyhrGetVODTO companyhrGetVO;

            public static class CompanyhrGetVODTO {

                public Object email;
                public String userId;
                public String companyName;
                public String realname;
                public String refuse;
                public String logo;
                public String userStatus;
                public String companyId;
                /**
                 * isFree and companyStatus are ints with no named values in this class, so their
                 * meanings are not defined here.
                 */
                public int isFree;
                public Object userAgentLevelDesc;
                public Object userAgentLevel;
                public String memberId;
                public String vipName;
                public String inviteUserRealname;
                public Object createBy;
                public String createDate;
                public String mobile;
                public Object creditCode;
                public String inviteUserId;
                public Object updateDate;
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
