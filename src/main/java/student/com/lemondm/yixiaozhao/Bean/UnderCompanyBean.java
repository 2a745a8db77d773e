/*
 * Holds a page of companies at a job fair under result.records. Each record has an id, logo, name,
 * industry and nature names, region, booth number, a hot value and a scale. Every field is a
 * string except scale.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class UnderCompanyBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<RecordsBean> records;

        /**
         * Returns the records list as received; it stays null until a reply fills it.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            public String companyId;
            public String logo;
            public String companyName;
            public String indName;
            public String natureName;
            public String region;
            public String boothNumber;
            /**
             * Kept as text, unlike scale, so compare it as a string.
             */
            public String hot;
            /**
             * A primitive int, so a missing value reads 0 and cannot be told apart from a scale of
             * 0.
             */
            public int scale;

            public String getCompanyId() {
                return companyId;
            }

            public String getLogo() {
                return logo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getIndName() {
                return indName;
            }

            public String getNatureName() {
                return natureName;
            }

            public String getRegion() {
                return region;
            }

            public String getBoothNumber() {
                return boothNumber;
            }

            public String getHot() {
                return hot;
            }

            public int getScale() {
                return scale;
            }
        }
    }
}
