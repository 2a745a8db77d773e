/*
 * Models a paged list response for offline teach-in records: code and message sit at the top, a
 * ResultBean holds the paging counts, and each RecordsBean entry carries lists of
 * DockingCollegeListBean names and PrefessionListBean entries. No field has a naming annotation,
 * so a reflective JSON mapper can fill a field only when its name matches the key exactly as
 * spelled here. Renaming any field silently stops it from being filled.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class OfflineTeachinListBean {

    public String code;
    public String message;
    public ResultBean result;

    public static class ResultBean {

        /**
         * Paging counts are primitive ints, so an absent key leaves 0 instead of null, and a real
         * total of 0 cannot be told apart from a missing one.
         */
        public int current;
        public int pages;
        public boolean searchCount;
        public int size;
        public int total;
        public List<?> orders;
        public List<RecordsBean> records;

        public static class RecordsBean {

            public String address;
            public String companyId;
            public String companyName;
            public String contact;
            public String createDate;
            public String date;
            /**
             * dockingCollege holds a single String, while dockingCollegeList holds the structured
             * list; each is filled from its own key.
             */
            public String dockingCollege;
            public String endTime;
            /**
             * Fields typed Object accept any JSON value shape, so readers must check the runtime
             * type before casting.
             */
            public Object enrollNumber;
            public String id;
            public Object indName;
            public Object intruduce;
            public Object licenseUrl;
            public String mobile;
            public String name;
            public Object natureName;
            public String offlineTeachinId;
            public String offlineTeachinOrderId;
            public Object remark;
            public Object scale;
            public String schoolName;
            public Object sendStatus;
            public String startTime;
            /**
             * status and teachinStatus are primitive ints, so reading them never needs a null
             * check.
             */
            public int status;
            public int teachinStatus;
            public Object title;
            public String updateDate;
            public List<DockingCollegeListBean> dockingCollegeList;
            public List<PrefessionListBean> prefessionList;

            public static class DockingCollegeListBean {

                public String name;
            }

            /**
             * Each entry has its own id, companyId, name and createDate, separate from the
             * enclosing RecordsBean fields of the same names.
             */
            public static class PrefessionListBean {

                public String area;
                public String board;
                public String city;
                public String cityName;
                public Object cityParentId;
                public String cloudRefresh;
                public String companyId;
                public Object companyIndustry;
                public Object companyLogo;
                public Object companyName;
                public Object companyNature;
                public Object companyScale;
                public String content;
                public String createDate;
                public String educationalBackground;
                public Object experience;
                public String hot;
                public String hrId;
                public String id;
                public String majors;
                public String name;
                public String nature;
                public String number;
                public String professionStatus;
                public Object provinceId;
                public Object refreshDate;
                public Object requirement;
                public String salary;
                public String shelf;
                public Object sorting;
                public String tag;
                public String type;
                public Object typeName;
                public Object typeParentId;
                public String updateDate;
            }
        }
    }

}
