/*
 * Pairs a link type with one parameter string for a banner target.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class BannerInfoLinkBean {
    public String type;
    public String param;
}
