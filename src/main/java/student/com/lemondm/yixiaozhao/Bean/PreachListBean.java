/*
 * A page of teach-ins: result holds records, each with the teach-in's id, its chatroom id, a
 * review status, a logo, a title, a date and start and end times. The date and the two times are
 * separate strings, and nothing here combines or parses them.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class PreachListBean {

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
            public String chatroomId;
            /**
             * 1 when the student's application to the teach-in was approved.
             */
            public int reviewStatus;
            public String logoUrl;
            public String title;
            public String date;
            public String startTime;
            public String endTime;

            public String getId() {
                return id;
            }

            public String getChatroomId() {
                return chatroomId;
            }

            /**
             * A primitive int, so it is 0 when unset. Only 1 means approval, so an unset value
             * reads as not approved.
             */
            public int getReviewStatus() {
                return reviewStatus;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
