/*
 * Models a paged replay list response: ResultDTO carries the paging counts and flags, each
 * RecordsDTO describes one replay with its URLs, times and watch count, and a nested
 * CompanyhrGetVODTO embeds the related company account. Ids and counters are primitives, so a
 * missing key yields 0 or false rather than null.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class ReplayBean {

    public String code;
    public String message;
    public ResultDTO result;

    public static class ResultDTO {

        public Object countId;
        public int current;
        public boolean hitCount;
        public Object maxLimit;
        public boolean optimizeCountSql;
        public int pages;
        public boolean searchCount;
        public int size;
        public int total;
        public List<?> orders;
        public List<RecordsDTO> records;

        public static class RecordsDTO {

            public CompanyhrGetVODTO companyhrGetVO;
            public String endTime;
            /**
             * hrId is a long but userId is a String in the same record, so comparing userId with
             * the nested account's long userId needs a conversion.
             */
            public long hrId;
            public int id;
            public int liveAnchorId;
            public String liveRoomName;
            public String replayUrl;
            public String snapshotUrl;
            /**
             * sort is untyped and may hold any JSON value shape.
             */
            public Object sort;
            public String startTime;
            public String userId;
            public int watchCount;

            public static class CompanyhrGetVODTO {

                public String avatarUrl;
                /**
                 * companyId, id and userId are longs, wide enough for ids beyond the int range
                 * that the record's liveAnchorId and id use.
                 */
                public long companyId;
                public String companyName;
                public int companyStatus;
                public Object createBy;
                public String createDate;
                public Object creditCode;
                public String email;
                public long id;
                public Object inviteUserId;
                public Object inviteUserRealname;
                public boolean inviteUserTag;
                public int isFree;
                public String logo;
                public Object memberId;
                public String mobile;
                public String realname;
                public Object refuse;
                public Object updateBy;
                public String updateDate;
                public Object userAgentLevel;
                public Object userAgentLevelDesc;
                public boolean userAgentTag;
                public long userId;
                public int userLoginFlag;
                public String userStatus;
                public Object vipName;
            }
        }
    }
}
