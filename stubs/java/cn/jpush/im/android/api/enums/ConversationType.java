// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// a conversation is with one user or in a chat room.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, chatroom
}
