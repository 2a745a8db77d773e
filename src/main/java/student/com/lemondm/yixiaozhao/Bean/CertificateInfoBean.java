/*
 * Holds a single certificate in result with the same fields as the list entries. id has no getter
 * and is read as a field.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class CertificateInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String certificateName;
        public String certificateType;
        public String startDate;

        public String getCertificateName() {
            return certificateName;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}
