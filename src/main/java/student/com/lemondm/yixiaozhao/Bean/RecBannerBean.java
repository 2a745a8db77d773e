/*
 * Holds a flat list of ResultBean entries under result; linkType, shelf and type are primitive
 * ints that read 0 when absent, while sort is untyped.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.ArrayList;

public class RecBannerBean {

    public String code;
    public String message;
    public ArrayList<ResultBean> result;

    public static class ResultBean {

        public String content;
        public String id;
        public String imgUrl;
        public String link;
        public int linkType;
        public int shelf;
        public Object sort;
        public String subTitle;
        public String supportCompany;
        public String title;
        public int type;
    }
}
