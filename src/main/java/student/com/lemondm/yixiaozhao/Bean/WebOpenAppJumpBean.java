package student.com.lemondm.yixiaozhao.Bean;

/**
 * Link the web page copies to the clipboard: type is openjobinfo, studentBanner or studentUnders; id the target's id.
 */
public class WebOpenAppJumpBean {

    public String type;
    public String id;
}
