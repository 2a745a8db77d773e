// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see ImCore. One message of a conversation. A message the app creates is posted by
// JMessageClient.sendMessage; it gets its server id and time from the backend stand-in.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    final Conversation conversation;
    final MessageContent content;
    final MessageDirect direct;
    final UserInfo fromUser;
    volatile long serverMessageId;
    volatile long createTime;
    volatile boolean haveRead;
    /** Users who have not read it yet: the other user of a sent single-chat message, until a receipt comes back. */
    private volatile int unreceiptCnt;
    volatile BasicCallback sendCompleteCallback;

    Message(Conversation conversation, MessageContent content, MessageDirect direct, UserInfo fromUser, long createTime) {
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.createTime = createTime;
        this.unreceiptCnt = direct == MessageDirect.send && conversation.getType() == ConversationType.single ? 1 : 0;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The conversation's target: the other user (UserInfo) or the chat room (ChatRoomInfo). */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public void setHaveRead(BasicCallback callback) {
        if (!haveRead && direct == MessageDirect.receive) ImCore.markRead(this);
        haveRead = true;
        ImCore.onMain(() -> callback.gotResult(0, "ok"));
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }
}
