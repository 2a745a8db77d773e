/*
 * Orders SDK conversations newest first by last-message date: a later date sorts earlier, and
 * equal dates compare as tied.
 */
package student.com.lemondm.yixiaozhao.Utils.ChatList;

import cn.jpush.im.android.api.model.Conversation;

import java.util.Comparator;

public class SortConvList implements Comparator<Conversation> {
    @Override
    public int compare(Conversation conversation, Conversation t1) {
        if (conversation.getLastMsgDate() > t1.getLastMsgDate()) {
            return -1;
        } else if (conversation.getLastMsgDate() < t1.getLastMsgDate()) {
            return 1;
        } else {
            return 0;
        }
    }
}
