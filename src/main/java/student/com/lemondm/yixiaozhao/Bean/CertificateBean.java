/*
 * Holds a list of certificates; each entry carries its id, name, type and start date as strings,
 * exposed through getters.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

public class CertificateBean {

    public String code;
    public String message;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String certificateName;
        public String certificateType;
        public String startDate;

        public String getId() {
            return id;
        }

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
