/*
 * Carries a greeting sent in chat between a student and a recruiter: student details such as name,
 * school, major, age, sex and avatar, the job's name, title, salary and city, the greeting text,
 * and an extras part with an agreement flag and a type. Every field is a private String behind a
 * getter and setter, apart from the nested extras object, so nothing is checked or converted here.
 */
package student.com.lemondm.yixiaozhao.Bean;

public class ChatHelloBean {


    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    private String studentId;

    private String professionId;

    private String jobName;

    /**
     * The student's desired salary, kept apart from jobSalary, which is the salary of the
     * position.
     */
    private String hopeSalary;

    //职位薪酬
    private String jobSalary;

    private String eduBackground;

    //归属类型
    private String belong;

    private String studentMajor;


    private String companyName;


    private String studentAvatar;

    /**
     * Extras stays null until set, so callers must check getExtras() before reading the agreement
     * flag or type.
     */
    private ExtrasBean extras;
    //行业
    private String industry;

    /**
     * Online state is a string flag rather than a boolean, so callers compare its text value.
     */
    private String isOnline;

    /*公司职位名称*/
    private String title;
    //年龄
    private String studentAge;
    /*招聘官所在城市*/
    private String cityName;


    /*学生学校名称*/
    private String studentSchoolName;
    /*学生姓名*/
    private String studentName;
    /*打招呼内容*/
    private String context;


    /**
     * position is a separate string from title and jobName; nothing in this class links the three.
     */
    private String position;

    //期望城市
    private String hopeCity;

    /*学生性别*/
    private String studentSex;

    /**
     * status is free text; no set of allowed values is enforced here.
     */
    private String status;

    /**
     * Accessors only read or write the field, with no copy, trim or default, so null passes
     * straight through.
     */
    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getHopeSalary() {
        return hopeSalary;
    }

    public void setHopeSalary(String hopeSalary) {
        this.hopeSalary = hopeSalary;
    }

    public String getJobSalary() {
        return jobSalary;
    }

    public void setJobSalary(String jobSalary) {
        this.jobSalary = jobSalary;
    }

    public String getEduBackground() {
        return eduBackground;
    }

    public void setEduBackground(String eduBackground) {
        this.eduBackground = eduBackground;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getStudentMajor() {
        return studentMajor;
    }

    public void setStudentMajor(String studentMajor) {
        this.studentMajor = studentMajor;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudentAge() {
        return studentAge;
    }

    public void setStudentAge(String studentAge) {
        this.studentAge = studentAge;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStudentSchoolName() {
        return studentSchoolName;
    }

    public void setStudentSchoolName(String studentSchoolName) {
        this.studentSchoolName = studentSchoolName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Returns the greeting text itself, not an Android Context.
     */
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHopeCity() {
        return hopeCity;
    }

    public void setHopeCity(String hopeCity) {
        this.hopeCity = hopeCity;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }

    /**
     * Extra metadata for the greeting; the agreement state and the message type are both kept as
     * strings.
     */
    public static class ExtrasBean {
        //是否同意
        private String isAgree;

        /**
         * The accessors for this field are named getMType and setMType, so a tool that derives
         * property names from getters sees MType, not mType.
         */
        private String mType;

        public String getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(String isAgree) {
            this.isAgree = isAgree;
        }

        public String getMType() {
            return mType;
        }

        public void setMType(String mType) {
            this.mType = mType;
        }
    }
}
