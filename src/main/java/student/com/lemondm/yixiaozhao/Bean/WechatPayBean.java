/*
 * Holds the reply that creates a payment order: result carries the order id and the WeChat Pay
 * fields, each named as its JSON key except package_.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order parameters for PayReq.
 */
public class WechatPayBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        public String orderId;
        public String appid;
        public String mch_id;
        public String prepay_id;
        public String nonce_str;
        public String timestamp;
        public String sign;
        /**
         * package is a Java keyword, so Gson's SerializedName maps the JSON key "package" onto
         * package_.
         */
        @SerializedName("package")
        public String package_;
    }
}
