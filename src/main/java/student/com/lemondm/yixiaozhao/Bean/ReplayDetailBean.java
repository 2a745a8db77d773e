/*
 * Models a single replay-detail response for Gson, with every field bound to its JSON key by
 * @SerializedName. The outer class, Result and CompanyhrGetVO all implement Serializable, so the
 * whole object graph can be written with Java serialization. Numbers use boxed types, so a missing
 * key leaves null, unlike the primitive fields of the list record in ReplayBean. Reading any of
 * them as a primitive without a null check throws NullPointerException.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplayDetailBean implements Serializable{

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("result")
    public Result result;

    /**
     * Serializing an instance succeeds only if every non-null value held in its Object fields is
     * itself serializable; otherwise ObjectOutputStream throws NotSerializableException.
     */
    public static class Result implements Serializable {

        @SerializedName("companyhrGetVO")
        public CompanyhrGetVO companyhrGetVO;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("hrId")
        public Long hrId;
        @SerializedName("id")
        public Integer id;
        @SerializedName("liveAnchorId")
        public Integer liveAnchorId;
        /**
         * liveAnchorLiveId appears here but not in the list record, so a detail fetched this way
         * carries one id that the list entries lack.
         */
        @SerializedName("liveAnchorLiveId")
        public Integer liveAnchorLiveId;
        @SerializedName("liveRoomName")
        public String liveRoomName;
        @SerializedName("replayUrl")
        public String replayUrl;
        @SerializedName("snapshotUrl")
        public String snapshotUrl;
        @SerializedName("sort")
        public Object sort;
        @SerializedName("startTime")
        public String startTime;
        /**
         * userId is a Long here, while the list record keeps it as a String.
         */
        @SerializedName("userId")
        public Long userId;
        @SerializedName("watchCount")
        public Integer watchCount;

        public static class CompanyhrGetVO implements Serializable{

            /**
             * avatarUrl, email and updateDate are untyped here although the list response types
             * them as String, so readers must check the runtime type before casting.
             */
            @SerializedName("avatarUrl")
            public Object avatarUrl;
            @SerializedName("companyId")
            public Long companyId;
            @SerializedName("companyName")
            public String companyName;
            @SerializedName("companyStatus")
            public Integer companyStatus;
            @SerializedName("createBy")
            public Object createBy;
            @SerializedName("createDate")
            public String createDate;
            @SerializedName("creditCode")
            public Object creditCode;
            @SerializedName("email")
            public Object email;
            @SerializedName("id")
            public Long id;
            @SerializedName("inviteUserId")
            public Object inviteUserId;
            @SerializedName("inviteUserRealname")
            public Object inviteUserRealname;
            @SerializedName("inviteUserTag")
            public Boolean inviteUserTag;
            @SerializedName("isFree")
            public Integer isFree;
            @SerializedName("memberId")
            public Object memberId;
            @SerializedName("mobile")
            public String mobile;
            @SerializedName("realname")
            public String realname;
            @SerializedName("refuse")
            public Object refuse;
            @SerializedName("updateBy")
            public Object updateBy;
            @SerializedName("updateDate")
            public Object updateDate;
            @SerializedName("userAgentLevel")
            public Object userAgentLevel;
            @SerializedName("userAgentLevelDesc")
            public Object userAgentLevelDesc;
            @SerializedName("userAgentTag")
            public Boolean userAgentTag;
            @SerializedName("userId")
            public Long userId;
            @SerializedName("userLoginFlag")
            public Integer userLoginFlag;
            @SerializedName("userStatus")
            public String userStatus;
            @SerializedName("vipName")
            public Object vipName;
        }
    }
}
