package student.com.lemondm.yixiaozhao.Global;

/**
 * 接口配置. The backend's base URL is a setting: the system property {@code api.base.url}
 * (e.g. {@code http://127.0.0.1:8080/}) points every client at another server; without it each
 * client keeps the URL its code gives.
 */
public class ApiConfig {
    public static final String APP_KEY = "appstudent";
    public static final String MD5_SALT = "yxz-sign-salt";
    /** 积分商城, opened with the user's token appended; served by the backend's host when the setting names one */
    public static final String NEW_MALL_URL = baseUrl("http://mallh5.example/") + "mall/?token=";
    /** 直播分享页, opened with the live room's query parameters appended; served by the backend's host when the setting names one */
    public static final String LIVE_SHARE_URL = baseUrl("http://share.campusjobs.example/") + "#/live?";
    /** while set, SchoolSelectFragment limits picking the FKY school */
    public static final boolean IS_LIMIT_FKY = false;

    public static String baseUrl(String codeUrl) {
        return System.getProperty("api.base.url", codeUrl);
    }
}
