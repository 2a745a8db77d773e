// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// whether this user sent or received a message.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
