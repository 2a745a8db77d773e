/*
 * Gson-mapped paged response listing booths, each record giving a region, booth number, company
 * name and industry.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoothItemBean {

    @SerializedName("code")
    public String code;
    @SerializedName("result")
    public ResultDTO result;
    @SerializedName("message")
    public String message;

    public static class ResultDTO {

        /**
         * These paging counters are strings, so code comparing current "2" against pages "3" must
         * parse them first; compared as text, "10" sorts before "9".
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
        public List<RecordsDTO> records;

        public static class RecordsDTO {

            @SerializedName("region")
            public String region;
            @SerializedName("boothNumber")
            public String boothNumber;
            @SerializedName("companyName")
            public String companyName;
            @SerializedName("industry")
            public String industry;
        }
    }
}
