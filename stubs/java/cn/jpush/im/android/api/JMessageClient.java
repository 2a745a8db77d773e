// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// the statics the app calls, worked by cn.jpush.im.android.api.model.ImCore against the backend
// stand-in's IM endpoints. registerEventReceiver(receiver): the receiver's public
// onEvent/onEventMainThread methods taking an event get the events, on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImCore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.List;

public class JMessageClient {
    /** msgRoaming: this stand-in always fetches the user's history from the server at login. */
    public static void init(Context context, boolean msgRoaming) {
        ImCore.init(context);
    }

    public static void setDebugMode(boolean enable) {
        ImCore.setDebugMode(enable);
    }

    public static void registerEventReceiver(Object receiver) {
        ImCore.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImCore.unRegisterEventReceiver(receiver);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImCore.login(userName, password, callback);
    }

    public static void logout() {
        ImCore.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImCore.myInfo();
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        ImCore.updateNickname(info, callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImCore.updateAvatar(avatar, callback);
    }

    /** That user's info as the IM server holds it now. */
    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        ImCore.userInfo(userName, callback);
    }

    /** Single conversations, latest message first. */
    public static List<Conversation> getConversationList() {
        return ImCore.conversationList();
    }

    /** The conversation with that user, or null when there is none. */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImCore.singleConversation(userName, false);
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return ImCore.chatRoomConversation(roomId, false);
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return ImCore.deleteSingleConversation(userName);
    }

    public static int getAllUnReadMsgCount() {
        return ImCore.allUnreadCount();
    }

    public static void sendMessage(Message message) {
        ImCore.send(message);
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        ImCore.send(message);
    }
}
