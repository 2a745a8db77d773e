package student.com.lemondm.yixiaozhao.Bean;

public class UpdataBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        /**
         * Compared with the installed versionCode; null means no version is published.
         */
        public Integer versionOrder;
        public String apkUrl;
        public String title;
        public String version;
        public String content;
        public String forceUpdate;
    }
}
