// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see cn.jpush.im.android.api.model.ImCore. Gets a user's info (nickname, avatar) from the IM server.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {
    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
