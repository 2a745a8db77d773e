/*
 * Holds one banner image with its URL, caption, id and position, plus optional flags, a link and a
 * BannerChild payload; no constructor sets jumpType or bannerChild, so those are assigned through
 * the public fields.
 */
package student.com.lemondm.yixiaozhao.Bean;

import student.com.lemondm.yixiaozhao.yxzModel.BannerChild;

public class ImageBannerBean {
    public String imageUrl;//图片地址
    public String title;//图片说明
    public String Id;//图片Id
    public Integer position;//图片位置
    public String isOld;

    public String jumpType;

    public String activityUrl;

    public BannerChild bannerChild;

    /**
     * Three constructors fill shrinking subsets of fields; for example the four-argument form
     * leaves isOld and activityUrl null.
     */
    public ImageBannerBean(String imageUrl, String title, String id, Integer position, String isOld, String activityUrl) {
        this.imageUrl = imageUrl;
        this.title = title;
        // Id is capitalised, so it is assigned here without this.
        Id = id;
        this.position = position;
        this.isOld = isOld;
        this.activityUrl = activityUrl;
    }

    public ImageBannerBean(String imageUrl, String title, String id, Integer position, String isOld) {
        this.imageUrl = imageUrl;
        this.title = title;
        Id = id;
        this.position = position;
        this.isOld = isOld;
    }

    public ImageBannerBean(String imageUrl, String title, String id, Integer position) {
        this.imageUrl = imageUrl;
        this.title = title;
        Id = id;
        this.position = position;
    }
}
