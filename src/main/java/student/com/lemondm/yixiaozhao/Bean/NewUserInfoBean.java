/*
 * Profile of one user, student or teacher: identity and contact fields, school, department and
 * major with their ids, graduation time, a coded degree level, an evaluation score and an fky
 * flag. All values are read through plain getters, and nothing is validated or converted here.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class NewUserInfoBean {

    public String code;
    public String message;
    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The student's (or teacher's) record id.
         */
        public String id;
        /**
         * The account's user id.
         */
        public String userId;
        public String realname;
        /**
         * "1" male, otherwise female.
         */
        public String gender;
        public String avatarUrl;
        public String mobile;
        public String email;
        public String birthday;
        public String schoolId;
        public String schoolName;
        public String schoolLogo;
        /**
         * Student number.
         */
        public String studentId;
        public String departId;
        public String departName;
        public String majorId;
        public String majorName;
        /**
         * graduationTime and birthday are plain strings, and no date parsing happens in this
         * class.
         */
        public String graduationTime;
        /**
         * 1..5: any, college, bachelor, master, doctor.
         */
        public int educationBackground;
        /**
         * The star bar shows it divided by 100.
         */
        public Double evaluationScore;
        /**
         * Set for the talent-network school (extra resume info).
         */
        public boolean fky;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getRealname() {
            return realname;
        }

        /**
         * gender is a string compared with "1". Any other value counts as female.
         */
        public String getGender() {
            return gender;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }

        public String getGraduationTime() {
            return graduationTime;
        }

        /**
         * A primitive int, so it is 0 when unset, which falls outside the 1..5 range.
         */
        public int getEducationBackground() {
            return educationBackground;
        }

        /**
         * A boxed Double, so it is null when no score was set, and unboxing it to divide by 100
         * would then throw NullPointerException. For example, 450.0 shows as 4.5 stars.
         */
        public Double getEvaluationScore() {
            return evaluationScore;
        }

        /**
         * Follows the boolean getter naming, and is false when unset.
         */
        public boolean isFky() {
            return fky;
        }
    }
}
