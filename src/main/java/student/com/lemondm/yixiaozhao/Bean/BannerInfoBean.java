/*
 * Holds one banner's detail page: a title, content text and a list of images. Each image has a url
 * and a link string that is itself JSON, parsed again as a BannerInfoLinkBean.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class BannerInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String title;
        public String content;
        public List<BannerImagesBean> bannerImages;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<BannerImagesBean> getBannerImages() {
            return bannerImages;
        }

        public static class BannerImagesBean {

            public String url;
            /**
             * JSON text of a BannerInfoLinkBean.
             */
            public String link;

            public String getUrl() {
                return url;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
