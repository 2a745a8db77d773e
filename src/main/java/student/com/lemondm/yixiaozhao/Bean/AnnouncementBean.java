/*
 * Models a paged response whose records are timed notices tied to a live anchor, each with
 * content, a start and end time, and a deletion flag.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class AnnouncementBean {

    public String code;
    public ResultDTO result;
    public String message;

    public static class ResultDTO {

        public int total;
        public int size;
        public int pages;
        public int current;
        public Object maxLimit;
        public boolean searchCount;
        public boolean optimizeCountSql;
        public boolean hitCount;
        public Object countId;
        public List<RecordsDTO> records;
        public List<?> orders;

        public static class RecordsDTO {

            public int id;
            public int liveAnchorId;
            /**
             * hrId and userId are long here but strings in the live notice records, so values do
             * not pass between the two without conversion.
             */
            public long hrId;
            public long userId;
            public String offairContent;
            public String startTime;
            public String endTime;
            public Object creatorId;
            public Object updateId;
            public String updateTime;
            public String createTime;
            public boolean isDeleted;
        }
    }
}
