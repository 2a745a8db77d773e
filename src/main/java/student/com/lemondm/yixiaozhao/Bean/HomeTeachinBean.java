/*
 * Describes one teach-in: title, logo, date and time range, video with its background image, a
 * status code, a chatroom id, text content and a list of images. The outer class wraps it with
 * code and message. Each ImgsBean holds an image url, a name and a numeric id. Every member is a
 * plain field with a getter, so nothing is computed or checked here.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class HomeTeachinBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String title;
        public String logoUrl;
        public String date;
        public String startTime;
        public String endTime;
        public String video;
        public String videoBg;
        /**
         * 1 not started, 2 running (the student is signed in), 3 ended.
         */
        public int status;
        public String chatroomId;
        public String content;
        /**
         * A List field stays null unless it is assigned, so check it before iterating the images.
         */
        public List<ImgsBean> imgs;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogoUrl() {
            return logoUrl;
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

        public String getVideo() {
            return video;
        }

        public String getVideoBg() {
            return videoBg;
        }

        public int getStatus() {
            return status;
        }

        public String getChatroomId() {
            return chatroomId;
        }

        public String getContent() {
            return content;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public static class ImgsBean {

            public String url;
            public String realname;
            /**
             * This id is a long, unlike the String ids in the rest of these beans, so compare it
             * as a number.
             */
            public long id;

            public String getUrl() {
                return url;
            }

            public String getRealname() {
                return realname;
            }

            public long getId() {
                return id;
            }
        }
    }
}
