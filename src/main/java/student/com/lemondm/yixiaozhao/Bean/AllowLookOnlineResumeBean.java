package student.com.lemondm.yixiaozhao.Bean;

/**
 * result "1" when companies may view the online resume.
 */
public class AllowLookOnlineResumeBean {

    public String code;
    public String message;
    public String result;
}
