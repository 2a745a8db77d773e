/*
 * Holds a response envelope of code, message and one account-balance record, with each field bound
 * by Gson to the JSON key named in its SerializedName annotation.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

public class AccountAmountBean {

    @SerializedName("code")
    public String code;
    @SerializedName("result")
    public ResultDTO result;
    @SerializedName("message")
    public String message;

    /**
     * One account record; amount and frozenAmount are strings, so callers must parse them before
     * any arithmetic, and the untyped audit fields are plain Object.
     */
    public static class ResultDTO {

        @SerializedName("amount")
        public String amount;
        @SerializedName("createBy")
        public Object createBy;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("custstatus")
        public String custstatus;
        @SerializedName("frozenAmount")
        public String frozenAmount;
        @SerializedName("id")
        public String id;
        @SerializedName("isDel")
        public String isDel;
        @SerializedName("remark")
        public Object remark;
        @SerializedName("updateBy")
        public Object updateBy;
        @SerializedName("updateDate")
        public Object updateDate;
        @SerializedName("userId")
        public String userId;
    }
}
