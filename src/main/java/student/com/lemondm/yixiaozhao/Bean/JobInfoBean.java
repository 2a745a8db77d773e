/*
 * Full detail of one position: ids for the position, company, HR and interview, the viewer's
 * collect and chat state, location, company profile, coded salary, education and size values, and
 * two JSON-array text fields for tags and majors. The numeric codes are kept raw, and no mapping
 * to text happens in this class. id has no getter, so callers read the field.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class JobInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        public String id;
        public String companyId;
        /**
         * Its getter is named isIsCollect because the field name already starts with is.
         */
        public boolean isCollect;
        /**
         * Read like the interview record's communicating field: 0 until the chat has been opened.
         */
        public int communicating;
        public String hrStrId;
        public String interviewId;
        public String name;
        public String number;
        public String cityName;
        public String area;
        public String companyLogo;
        public String companyName;
        /**
         * 1..6, the company-size brackets.
         */
        public int companyScale;
        /**
         * 1 negotiable, 2..7 the salary brackets.
         */
        public int salary;
        /**
         * 1 any, 2 college, 3 bachelor, 4 master, 5 doctor.
         */
        public int educationalBackground;
        /**
         * nature is a numeric code while companyNature is text; the two are separate fields with
         * separate getters.
         */
        public int nature;
        public String companyNature;
        public String companyIndustry;
        public int board;
        /**
         * JSON array text of welfare tags.
         */
        public String tag;
        /**
         * JSON array text of wanted majors.
         */
        public String majors;
        /**
         * content and requirement are plain strings. Only tag and majors hold JSON text that needs
         * parsing.
         */
        public String content;
        public String requirement;
        /**
         * A money-reward position: applying goes through the reward endpoint.
         */
        public boolean isReward;

        public String getCompanyId() {
            return companyId;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public int getCommunicating() {
            return communicating;
        }

        public String getHrStrId() {
            return hrStrId;
        }

        public String getInterviewId() {
            return interviewId;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getCityName() {
            return cityName;
        }

        public String getArea() {
            return area;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCompanyScale() {
            return companyScale;
        }

        public int getSalary() {
            return salary;
        }

        public int getEducationalBackground() {
            return educationalBackground;
        }

        public int getNature() {
            return nature;
        }

        public String getCompanyNature() {
            return companyNature;
        }

        public String getCompanyIndustry() {
            return companyIndustry;
        }

        public int getBoard() {
            return board;
        }

        public String getTag() {
            return tag;
        }

        public String getMajors() {
            return majors;
        }

        public String getContent() {
            return content;
        }

        public String getRequirement() {
            return requirement;
        }

        /**
         * This is the only accessor for the isReward field. A primitive boolean, it is false
         * whenever the field was not set.
         */
        public boolean isReward() {
            return isReward;
        }
    }
}
