/*
 * Holds the company home page response: result groups the company's profile text, its gallery
 * images and the user's collect state. Gson maps the evaluation score from a differently spelled
 * backend key through SerializedName; every other field takes its JSON key from its own name.
 */
package student.com.lemondm.yixiaozhao.Bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CompanyHomeBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public List<CompanyImagesBean> companyImages;
        public String logo;
        public String name;
        public String indName;
        public String natureName;
        public int scale;
        /**
         * Gson maps the JSON key isCollect onto this boolean field, and the getter is named
         * isIsCollect.
         */
        public boolean isCollect;
        /**
         * Spelled intruduce to match the JSON key, which gson matches by field name.
         */
        public String intruduce;
        public String address;
        public String webSite;
        public String video;

        public List<CompanyImagesBean> getCompanyImages() {
            return companyImages;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getIndName() {
            return indName;
        }

        public String getNatureName() {
            return natureName;
        }

        public int getScale() {
            return scale;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public String getIntruduce() {
            return intruduce;
        }

        public String getAddress() {
            return address;
        }

        public String getWebSite() {
            return webSite;
        }

        public String getVideo() {
            return video;
        }
        /**
         * The star bar shows it divided by 100. The backend spells the key "evaruationScore".
         */
        @SerializedName("evaruationScore")
        public Double evaluationScore;

        /**
         * The score is a boxed Double, so a missing score stays null rather than 0, and unboxing
         * it for the star bar needs a null check first. For example, a score of 450 shows as 4.5
         * stars.
         */
        public Double getEvaluationScore() {
            return evaluationScore;
        }

        public static class CompanyImagesBean {

            public String url;
            public String realname;
            public long id;

            public String getUrl() {
                return url;
            }

            public String getRealname() {
                return realname;
            }

            public long getId() {
                return id;
            }
        }
    }
}
