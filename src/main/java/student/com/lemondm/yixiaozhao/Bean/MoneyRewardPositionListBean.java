/*
 * Gson-mapped paged response listing positions that carry a money reward, each with company, city,
 * salary, education, reward amount and remaining and total counts.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyRewardPositionListBean {

    @SerializedName("code")
    public String code;
    @SerializedName("result")
    public ResultDTO result;
    @SerializedName("message")
    public String message;

    public static class ResultDTO {

        /**
         * Paging counters are boxed Integers and stay null when a key is absent, so check them
         * before unboxing.
         */
        @SerializedName("current")
        public Integer current;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("searchCount")
        public Boolean searchCount;
        @SerializedName("size")
        public Integer size;
        @SerializedName("total")
        public Integer total;
        @SerializedName("orders")
        public List<?> orders;
        @SerializedName("records")
        public List<RecordsDTO> records;

        public static class RecordsDTO {

            /**
             * positionId and id are separate keys, and nothing here ties them together.
             */
            @SerializedName("positionId")
            public String positionId;
            @SerializedName("name")
            public String name;
            @SerializedName("companyName")
            public String companyName;
            @SerializedName("companyLogo")
            public String companyLogo;
            @SerializedName("cityName")
            public String cityName;
            /**
             * city and cityName are kept as two separate keys.
             */
            @SerializedName("city")
            public String city;
            @SerializedName("salary")
            public String salary;
            @SerializedName("educationalBackground")
            public String educationalBackground;
            @SerializedName("studentAuth")
            public String studentAuth;
            @SerializedName("moneyReward")
            public String moneyReward;
            /**
             * surplusNumber and number are strings; to show, for example, 3 of 10 remaining, parse
             * both before comparing or subtracting.
             */
            @SerializedName("surplusNumber")
            public String surplusNumber;
            @SerializedName("number")
            public String number;
            /**
             * shelf and isDel are string flags, so compare their text rather than treat them as
             * booleans.
             */
            @SerializedName("shelf")
            public String shelf;
            @SerializedName("isDel")
            public String isDel;
            @SerializedName("id")
            public String id;
        }
    }
}
