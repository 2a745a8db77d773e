/*
 * Holds one chat-list entry: a conversation id and target id, top and deleted flags as ints, the
 * time of the last message, and the conversation as a string. Two constructors let an entry be
 * built complete or empty and then filled through setters.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.Date;

public class ChatListConv {
    private String id;
    private String targetId;

    private int isTop;

    private int isDel;


    /**
     * Field name starts with a capital, so the constructor and setter assign it without this; the
     * Date is kept by reference, so changing the passed object later changes this entry too.
     */
    private Date LastMsgTime;

    private String conv;


    public ChatListConv(String id, String targetId, int isTop, int isDel, Date lastMsgTime, String conv) {
        this.id = id;
        this.targetId = targetId;
        this.isTop = isTop;
        this.isDel = isDel;
        LastMsgTime = lastMsgTime;
        this.conv = conv;
    }

    public ChatListConv() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public Date getLastMsgTime() {
        return LastMsgTime;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        LastMsgTime = lastMsgTime;
    }

    public String getConv() {
        return conv;
    }

    public void setConv(String conv) {
        this.conv = conv;
    }

}
