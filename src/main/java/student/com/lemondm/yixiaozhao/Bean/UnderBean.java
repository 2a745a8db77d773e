/*
 * Holds a page of job-fair summaries under result.records. Each record carries the fair's id,
 * title, start and end dates, company count, address, logo, expiry flag, school level, sponsor and
 * an ongoing value, with one getter per field. Every value is a string, so dates and counts stay
 * unparsed text, and a caller that sorts, compares or sums them must convert them first.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class UnderBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<RecordsBean> records;

        /**
         * Returns the records list as received; it stays null until a reply fills it, so check
         * before iterating.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            public String id;
            public String title;
            public String startDate;
            public String endDate;
            /**
             * The company count is text; getCompanyNumber returns it unchanged.
             */
            public String companyNumber;
            public String address;
            public String logo;
            /**
             * "0" once the fair has ended.
             */
            public String unexpire;
            public String schoolLevel;
            public String sponsor;
            /**
             * Kept as a string like the other flags; nothing here turns it into a boolean.
             */
            public String ongoing;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getCompanyNumber() {
                return companyNumber;
            }

            public String getAddress() {
                return address;
            }

            public String getLogo() {
                return logo;
            }

            /**
             * Returns the raw flag text, so compare it as a string.
             */
            public String getUnexpire() {
                return unexpire;
            }

            public String getSchoolLevel() {
                return schoolLevel;
            }

            public String getSponsor() {
                return sponsor;
            }

            public String getOngoing() {
                return ongoing;
            }
        }
    }
}
