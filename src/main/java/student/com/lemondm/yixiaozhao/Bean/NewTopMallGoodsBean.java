/*
 * Holds a paged goods-list response parsed with Gson: the top level carries code, message and a
 * ResultDTO, whose records list holds one RecordsDTO per goods entry. Each @SerializedName ties a
 * field to its JSON key, so snake_case keys such as goods_name land in camelCase fields. Renaming
 * a Java field leaves the mapping intact, but changing an annotation value breaks it.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewTopMallGoodsBean {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public ResultDTO result;

    public static class ResultDTO {

        /**
         * Paging counters are Strings, so callers must parse them before doing arithmetic, and a
         * missing key leaves null rather than 0.
         */
        @SerializedName("current")
        public String current;
        @SerializedName("pages")
        public String pages;
        @SerializedName("searchCount")
        public Boolean searchCount;
        @SerializedName("size")
        public String size;
        @SerializedName("total")
        public String total;
        @SerializedName("orders")
        public List<?> orders;
        @SerializedName("records")
        public ArrayList<RecordsDTO> records;

        public static class RecordsDTO {

            @SerializedName("create_time")
            public String createTime;
            @SerializedName("enable_quantity")
            public String enableQuantity;
            @SerializedName("goods_id")
            public String goodsId;
            @SerializedName("goods_name")
            public String goodsName;
            @SerializedName("is_auth")
            public String isAuth;
            @SerializedName("is_recommend")
            public String isRecommend;
            @SerializedName("market_enable")
            public String marketEnable;
            /**
             * price, quantity and enable_quantity are kept as text exactly as received, with no
             * numeric conversion here.
             */
            @SerializedName("price")
            public String price;
            @SerializedName("priority")
            public String priority;
            @SerializedName("quantity")
            public String quantity;
            @SerializedName("seller_name")
            public String sellerName;
            @SerializedName("sn")
            public String sn;
            @SerializedName("sort")
            public String sort;
            @SerializedName("thumbnail")
            public String thumbnail;
            @SerializedName("under_message")
            public String underMessage;
        }
    }
}
