/*
 * Carries one event payload, keyed by an int ID, an EventType or a message string according to
 * which constructor is used. The other fields, a selected index, a message list, a count, a phone
 * number, a password and a count text, are filled through setters after construction.
 */
package student.com.lemondm.yixiaozhao.Bean;

import java.util.List;

import student.com.lemondm.yixiaozhao.Utils.EventType;

public class MessageEvent {

    private int ID;

    private EventType eventType;

    private int selected;

    /**
     * The list is stored as passed, so later changes to it show through this event.
     */
    private List<SystemMsgBean.ResultBean.RecordsBean> msgList;

    private String mMsg;

    private int mCount;

    private String phoneNum;

    private String passWord;

    private String countMsg;

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public List<SystemMsgBean.ResultBean.RecordsBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<SystemMsgBean.ResultBean.RecordsBean> msgList) {
        this.msgList = msgList;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getCountMsg() {
        return countMsg;
    }

    public void setCountMsg(String countMsg) {
        this.countMsg = countMsg;
    }

    /**
     * Each constructor sets one key field and leaves the rest at null or 0, so readers must know
     * which was set; for example new MessageEvent(3) has a null event type and message.
     */
    public MessageEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public MessageEvent(int id) {
        ID = id;
    }

    public MessageEvent(EventType eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the same field as getmMsg.
     */
    public String getMsg() {
        return mMsg;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

}
