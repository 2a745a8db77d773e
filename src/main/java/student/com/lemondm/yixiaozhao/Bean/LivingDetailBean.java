/*
 * Detail of one live session: ids for the anchor user, the anchor and the session, the anchor's
 * client kind, the RTMP play URL and the HR's company. Here the ids are strings, while
 * LiveDoingBean has liveAnchorId as an int and companyId as a long. Values copied between the two
 * classes need converting.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class LivingDetailBean {

    public String code;
    public String message;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        public String userId;
        public String liveAnchorId;
        /**
         * The live session's id (sourceId for watch, comment and share calls).
         */
        public String liveAnchorLiveId;
        /**
         * 1 or 2: the anchor's client, which sets the video layout.
         */
        public int client;
        /**
         * The stream address to play. It is a plain string, and nothing here checks its format.
         */
        public String rtmpplayURL;
        public CompanyhrGetVO companyhrGetVO;

        public String getUserId() {
            return userId;
        }

        public String getLiveAnchorId() {
            return liveAnchorId;
        }

        public String getLiveAnchorLiveId() {
            return liveAnchorLiveId;
        }

        public int getClient() {
            return client;
        }

        public String getRtmpplayURL() {
            return rtmpplayURL;
        }

        public CompanyhrGetVO getCompanyhrGetVO() {
            return companyhrGetVO;
        }

        public static class CompanyhrGetVO {

            public String companyId;
            public String companyName;

            public String getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }
        }
    }
}
