// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see ImCore. A chat room as listed by the backend stand-in's im/rooms.
package cn.jpush.im.android.api.model;

public class ChatRoomInfo {
    final long roomId;

    ChatRoomInfo(long roomId) {
        this.roomId = roomId;
    }
}
