/*
 * Orders rows whose isTop is 1 newest first, by the last-message date decoded from their stored
 * JSON. Any pair where either row has another isTop value compares as equal, so a stable sort
 * leaves those rows in their existing relative order.
 */
package student.com.lemondm.yixiaozhao.Utils.ChatList;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Comparator;

import student.com.lemondm.yixiaozhao.Bean.ChatListConv;

public class SortTopConvList implements Comparator<ChatListConv> {
    @Override
    public int compare(ChatListConv conversation, ChatListConv t1) {
        if (conversation.getIsTop() == 1 && t1.getIsTop() == 1) {
            Conversation conv = Conversation.fromJson(conversation.getConv());
            Conversation conv1 = Conversation.fromJson(t1.getConv());
            if (conv.getLastMsgDate() > conv1.getLastMsgDate()) {
                return -1;
            } else if (conv.getLastMsgDate() < conv1.getLastMsgDate()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
