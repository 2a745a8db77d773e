/*
 * Holds an anchor's detail response: result carries the live anchor id and, in companyhrGetVO, the
 * id and name of the company. Every value is kept as a string.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class AnchorDetailBean {

    public String code;
    public String message;
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        public String liveAnchorId;
        public CompanyhrGetVO companyhrGetVO;

        public String getLiveAnchorId() {
            return liveAnchorId;
        }

        public CompanyhrGetVO getCompanyhrGetVO() {
            return companyhrGetVO;
        }

        public static class CompanyhrGetVO {

            public String companyId;
            public String companyName;

            public String getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }
        }
    }
}
