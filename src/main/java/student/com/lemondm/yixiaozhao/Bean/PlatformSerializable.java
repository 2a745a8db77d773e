/*
 * Bundles a user's account details in one Java-serializable holder. Every field is private and
 * reached only through a plain getter and setter that neither validate nor copy. Java
 * serialization writes all the fields, since none is transient or static.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.io.Serializable;

public class PlatformSerializable implements Serializable {

    private String Phone;

    private String platformType;


    private String UserName;//昵称
    private String UserId;
    private String UserGender;//性别
    private String UserIcon;//用户头像
    /**
     * type and isWecht are ints, so an object whose setters for them were never called reports 0.
     */
    private int type;

    private int isWecht;

    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getIsWecht() {
        return isWecht;
    }

    public void setIsWecht(int isWecht) {
        this.isWecht = isWecht;
    }

    public String getPhone() {
        return Phone;
    }

    /**
     * The parameter name differs in case from the capitalised field, so the plain assignment
     * reaches the field without this; the UserName, UserId, UserGender and UserIcon setters work
     * the same way.
     */
    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserGender() {
        return UserGender;
    }

    public void setUserGender(String userGender) {
        UserGender = userGender;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public void setUserIcon(String userIcon) {
        UserIcon = userIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
