// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see cn.jpush.im.android.api.model.ImCore. Delivered for each message received from a user while
// logged in.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
