// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see ImCore. A conversation with one user or in a chat room, holding its messages (oldest first)
// and its unread count. toJson/fromJson carry it through the app's database; fromJson gives the live
// conversation when this session has it, so unread counts and resets stay current.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Conversation {
    final ConversationType type;
    /** User name, or the room id in decimal. */
    final String targetId;
    final UserInfo targetUser;
    final ChatRoomInfo room;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    Conversation(ConversationType type, String targetId, UserInfo targetUser, ChatRoomInfo room) {
        this.type = type;
        this.targetId = targetId;
        this.targetUser = targetUser;
        this.room = room;
    }

    public static Conversation createChatRoomConversation(long roomId) {
        return ImCore.chatRoomConversation(roomId, true);
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImCore.singleConversation(userName, true);
    }

    public static Conversation fromJson(String json) {
        return ImCore.conversationFromJson(JsonParser.parseString(json).getAsJsonObject());
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    /** UserInfo for a single conversation, ChatRoomInfo for a chat room. */
    public Object getTargetInfo() {
        return type == ConversationType.single ? targetUser : room;
    }

    public Message getLatestMessage() {
        synchronized (ImCore.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public int getUnReadMsgCnt() {
        synchronized (ImCore.LOCK) {
            return unreadCount;
        }
    }

    public boolean setUnReadMessageCnt(int count) {
        synchronized (ImCore.LOCK) {
            unreadCount = count;
        }
        return true;
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    public List<Message> getAllMessage() {
        synchronized (ImCore.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        synchronized (ImCore.LOCK) {
            List<Message> newest = new ArrayList<>(messages);
            Collections.reverse(newest);
            int from = Math.min(offset, newest.size());
            return new ArrayList<>(newest.subList(from, Math.min(from + limit, newest.size())));
        }
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, new TextContent(text), MessageDirect.send, ImCore.me, System.currentTimeMillis());
    }

    public Message createSendCustomMessage(Map<String, String> values) {
        return new Message(this, new CustomContent(values), MessageDirect.send, ImCore.me, System.currentTimeMillis());
    }

    /** Sets a string extra on the message's content, on this device. */
    public boolean updateMessageExtra(Message message, String key, String value) {
        message.getContent().setStringExtra(key, value);
        return true;
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type.name());
        json.addProperty("targetId", targetId);
        if (targetUser != null) json.add("targetInfo", ImCore.userJson(targetUser));
        json.addProperty("unReadMsgCnt", getUnReadMsgCnt());
        Message latest = getLatestMessage();
        if (latest != null) json.add("latestMessage", ImCore.messageJson(latest));
        return json.toString();
    }
}
