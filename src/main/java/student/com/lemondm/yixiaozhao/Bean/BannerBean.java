package student.com.lemondm.yixiaozhao.Bean;

import java.io.Serializable;
import java.util.List;

public class BannerBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        public String id;
        public String title;
        public String imgUrl;
        /**
         * "1" for a banner whose page is the old HTML content (OldBannerActivity); empty for the new image page.
         */
        public String isOld;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIsOld() {
            return isOld;
        }
    }
}
