/*
 * Orders stored chat rows newest first: each row's saved JSON is decoded into a Conversation and
 * last-message dates are compared, later dates sorting earlier and equal dates tying.
 */
package student.com.lemondm.yixiaozhao.Utils.ChatList;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Comparator;

import student.com.lemondm.yixiaozhao.Bean.ChatListConv;

public class SortChatList implements Comparator<ChatListConv> {
    @Override
    public int compare(ChatListConv conversation, ChatListConv t1) {
        Conversation conv = Conversation.fromJson(conversation.getConv());
        Conversation conv1 = Conversation.fromJson(t1.getConv());
        if (conv.getLastMsgDate() > conv1.getLastMsgDate()) {
            return -1;
        } else if (conv.getLastMsgDate() < conv1.getLastMsgDate()) {
            return 1;
        } else {
            return 0;
        }
    }
}
