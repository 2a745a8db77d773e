/*
 * Holds a list of booth banner images, each with a url, a realname and an id.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class BoothBannerBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public String url;
        public String realname;
        public String id;
    }
}
