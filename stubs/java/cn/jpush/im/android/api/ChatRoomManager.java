// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// chat rooms through the backend stand-in's im/rooms endpoints (see model.ImCore). While this user
// is in a room, the room's new messages come as ChatRoomMessageEvent.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImCore;
import cn.jpush.im.api.BasicCallback;

import java.util.List;
import java.util.Set;

public class ChatRoomManager {
    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        ImCore.enterRoom(roomId, callback);
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        ImCore.leaveRoom(roomId, callback);
    }

    public static void getChatRoomInfos(Set<Long> roomIds, RequestCallback<List<ChatRoomInfo>> callback) {
        ImCore.roomInfos(roomIds, callback);
    }
}
