/*
 * Carries a live room's watch count and the anchor's live status. Both are strings, so callers
 * compare or parse them as text.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class LiveWatchCountAndAnchorStatusModel {

    public String code;
    public String message;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        public String watchCount;
        public String liveStatus;

        public String getWatchCount() {
            return watchCount;
        }

        public String getLiveStatus() {
            return liveStatus;
        }
    }
}
