/*
 * Reports the resume state: whether an online resume exists, and the default attachment with its
 * id, name, file URL and preview URL.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class ResumeStatusBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public boolean onlineResume;
        /**
         * The default attachment resume, null when there is none.
         */
        public AppendixBean appendix;

        public boolean isOnlineResume() {
            return onlineResume;
        }

        /**
         * Check for null before reading the attachment's fields. For example, a student with only
         * an online resume gets onlineResume true and appendix null.
         */
        public AppendixBean getAppendix() {
            return appendix;
        }

        public static class AppendixBean {

            public String id;
            public String name;
            public String url;
            public String previewUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }
        }
    }
}
