/*
 * Wraps a response whose Result holds one record as private String fields plus a nullable Long
 * studentId, each reached through a plain getter and setter. The String fields come in two shapes:
 * nineteen base fields that each have a matching _Desc companion, and ten that have none. Nothing
 * here parses, validates or cross-checks values, and every accessor reads or writes exactly one
 * field.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class RCWStudentResumeInfoBean {
    /**
     * code, message and result are private here, unlike the public-field beans beside this one, so
     * callers must use the accessors.
     */
    private String code;
    private String message;
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Each X_Desc field is stored apart from its X field, and setting one never changes the other,
     * so a caller that changes one and wants the pair to agree has to set both.
     */
    public static class Result {
        private String aab022;
        /**
         * aab022_Desc pairs with aab022, and the same name-plus-_Desc pattern repeats for eighteen
         * more fields below.
         */
        private String aab022_Desc;
        private String aab299;
        private String aab299_Desc;
        /**
         * aac002 and aac003 have no _Desc companion; their getters return the stored String
         * unchanged, or null if it was never set.
         */
        private String aac002;
        private String aac003;
        private String aac004;
        private String aac004_Desc;
        private String aac005;
        private String aac005_Desc;
        private String aac006;
        private String aac009;
        private String aac009_Desc;
        private String aac010;
        private String aac011;
        private String aac011_Desc;
        private String aac015;
        private String aac015_Desc;
        private String aac01y;
        private String aac02a;
        private String aac02a_Desc;
        private String aac045;
        private String aac046;
        private String aac058;
        private String aac058_Desc;
        private String aae008;
        private String aae015;
        private String aca111;
        private String aca111_Desc;
        private String acb202;
        private String acb202_Desc;
        private String acb21a;
        private String acb21a_Desc;
        private String acb239;
        private String acb239_Desc;
        private String acc01g;
        private String acc01g_Desc;
        private String acc01y;
        private String acc01y_Desc;
        private String acc20c;
        private String acc20c_Desc;
        private String acc20es;
        private String acc20es_Desc;
        private String acc216;
        private String acc217;
        private String acc217_Desc;
        private String bac014;
        private String bac014_Desc;

        /**
         * Boxed Long, so it stays null until set, and auto-unboxing it into a long before then
         * throws NullPointerException.
         */
        private Long studentId;

        /**
         * Returns the boxed value as stored; compare two ids with equals, because == on Long
         * compares references outside the small cached range.
         */
        public Long getStudentId() {
            return studentId;
        }

        public void setStudentId(Long studentId) {
            this.studentId = studentId;
        }

        /**
         * The accessors below do not follow the declaration order; each getter returns its field
         * as is, and each setter overwrites it with the argument, including null.
         */
        public String getAac058() {
            return aac058;
        }

        public void setAac058(String aac058) {
            this.aac058 = aac058;
        }

        /**
         * Reads only aac058_Desc, which is not derived from aac058, so it can be null while aac058
         * is set.
         */
        public String getAac058_Desc() {
            return aac058_Desc;
        }

        public void setAac058_Desc(String aac058_Desc) {
            this.aac058_Desc = aac058_Desc;
        }

        public String getAac002() {
            return aac002;
        }

        public void setAac002(String aac002) {
            this.aac002 = aac002;
        }

        public String getAac003() {
            return aac003;
        }

        public void setAac003(String aac003) {
            this.aac003 = aac003;
        }

        public String getAac004() {
            return aac004;
        }

        public void setAac004(String aac004) {
            this.aac004 = aac004;
        }

        public String getAac004_Desc() {
            return aac004_Desc;
        }

        public void setAac004_Desc(String aac004_Desc) {
            this.aac004_Desc = aac004_Desc;
        }

        public String getAac005() {
            return aac005;
        }

        public void setAac005(String aac005) {
            this.aac005 = aac005;
        }

        public String getAac005_Desc() {
            return aac005_Desc;
        }

        public void setAac005_Desc(String aac005_Desc) {
            this.aac005_Desc = aac005_Desc;
        }

        public String getAac006() {
            return aac006;
        }

        public void setAac006(String aac006) {
            this.aac006 = aac006;
        }

        public String getAac009() {
            return aac009;
        }

        public void setAac009(String aac009) {
            this.aac009 = aac009;
        }

        public String getAac009_Desc() {
            return aac009_Desc;
        }

        public void setAac009_Desc(String aac009_Desc) {
            this.aac009_Desc = aac009_Desc;
        }

        public String getAac010() {
            return aac010;
        }

        public void setAac010(String aac010) {
            this.aac010 = aac010;
        }

        public String getAae015() {
            return aae015;
        }

        public void setAae015(String aae015) {
            this.aae015 = aae015;
        }

        public String getAab299() {
            return aab299;
        }

        public void setAab299(String aab299) {
            this.aab299 = aab299;
        }

        public String getAab299_Desc() {
            return aab299_Desc;
        }

        public void setAab299_Desc(String aab299_Desc) {
            this.aab299_Desc = aab299_Desc;
        }

        public String getAae008() {
            return aae008;
        }

        public void setAae008(String aae008) {
            this.aae008 = aae008;
        }

        public String getAac011() {
            return aac011;
        }

        public void setAac011(String aac011) {
            this.aac011 = aac011;
        }

        public String getAac011_Desc() {
            return aac011_Desc;
        }

        public void setAac011_Desc(String aac011_Desc) {
            this.aac011_Desc = aac011_Desc;
        }

        public String getAac01y() {
            return aac01y;
        }

        public void setAac01y(String aac01y) {
            this.aac01y = aac01y;
        }

        public String getAac045() {
            return aac045;
        }

        public void setAac045(String aac045) {
            this.aac045 = aac045;
        }

        public String getAac046() {
            return aac046;
        }

        public void setAac046(String aac046) {
            this.aac046 = aac046;
        }

        public String getAcc01g() {
            return acc01g;
        }

        public void setAcc01g(String acc01g) {
            this.acc01g = acc01g;
        }

        public String getAcc01g_Desc() {
            return acc01g_Desc;
        }

        public void setAcc01g_Desc(String acc01g_Desc) {
            this.acc01g_Desc = acc01g_Desc;
        }

        public String getAcb239() {
            return acb239;
        }

        public void setAcb239(String acb239) {
            this.acb239 = acb239;
        }

        public String getAcb239_Desc() {
            return acb239_Desc;
        }

        public void setAcb239_Desc(String acb239_Desc) {
            this.acb239_Desc = acb239_Desc;
        }

        public String getAcc217() {
            return acc217;
        }

        public void setAcc217(String acc217) {
            this.acc217 = acc217;
        }

        public String getAcc217_Desc() {
            return acc217_Desc;
        }

        public void setAcc217_Desc(String acc217_Desc) {
            this.acc217_Desc = acc217_Desc;
        }

        public String getAac015() {
            return aac015;
        }

        public void setAac015(String aac015) {
            this.aac015 = aac015;
        }

        public String getAac015_Desc() {
            return aac015_Desc;
        }

        public void setAac015_Desc(String aac015_Desc) {
            this.aac015_Desc = aac015_Desc;
        }

        public String getBac014() {
            return bac014;
        }

        public void setBac014(String bac014) {
            this.bac014 = bac014;
        }

        public String getBac014_Desc() {
            return bac014_Desc;
        }

        public void setBac014_Desc(String bac014_Desc) {
            this.bac014_Desc = bac014_Desc;
        }

        public String getAcb21a() {
            return acb21a;
        }

        public void setAcb21a(String acb21a) {
            this.acb21a = acb21a;
        }

        public String getAcb21a_Desc() {
            return acb21a_Desc;
        }

        public void setAcb21a_Desc(String acb21a_Desc) {
            this.acb21a_Desc = acb21a_Desc;
        }

        public String getAab022() {
            return aab022;
        }

        public void setAab022(String aab022) {
            this.aab022 = aab022;
        }

        public String getAab022_Desc() {
            return aab022_Desc;
        }

        public void setAab022_Desc(String aab022_Desc) {
            this.aab022_Desc = aab022_Desc;
        }

        public String getAcc216() {
            return acc216;
        }

        public void setAcc216(String acc216) {
            this.acc216 = acc216;
        }

        public String getAca111() {
            return aca111;
        }

        public void setAca111(String aca111) {
            this.aca111 = aca111;
        }

        public String getAca111_Desc() {
            return aca111_Desc;
        }

        public void setAca111_Desc(String aca111_Desc) {
            this.aca111_Desc = aca111_Desc;
        }

        public String getAcc20c() {
            return acc20c;
        }

        public void setAcc20c(String acc20c) {
            this.acc20c = acc20c;
        }

        public String getAcc20c_Desc() {
            return acc20c_Desc;
        }

        public void setAcc20c_Desc(String acc20c_Desc) {
            this.acc20c_Desc = acc20c_Desc;
        }

        public String getAac02a() {
            return aac02a;
        }

        public void setAac02a(String aac02a) {
            this.aac02a = aac02a;
        }

        public String getAac02a_Desc() {
            return aac02a_Desc;
        }

        public void setAac02a_Desc(String aac02a_Desc) {
            this.aac02a_Desc = aac02a_Desc;
        }

        public String getAcc01y() {
            return acc01y;
        }

        public void setAcc01y(String acc01y) {
            this.acc01y = acc01y;
        }

        public String getAcc01y_Desc() {
            return acc01y_Desc;
        }

        public void setAcc01y_Desc(String acc01y_Desc) {
            this.acc01y_Desc = acc01y_Desc;
        }

        public String getAcc20es() {
            return acc20es;
        }

        public void setAcc20es(String acc20es) {
            this.acc20es = acc20es;
        }

        public String getAcc20es_Desc() {
            return acc20es_Desc;
        }

        public void setAcc20es_Desc(String acc20es_Desc) {
            this.acc20es_Desc = acc20es_Desc;
        }

        /**
         * Last accessor pair; every field so far has both a getter and a setter, so a new field
         * needs both to match.
         */
        public String getAcb202() {
            return acb202;
        }

        public void setAcb202(String acb202) {
            this.acb202 = acb202;
        }

        public String getAcb202_Desc() {
            return acb202_Desc;
        }

        public void setAcb202_Desc(String acb202_Desc) {
            this.acb202_Desc = acb202_Desc;
        }
    }
}
