// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// see ImCore. An IM user as the backend stand-in keeps it (username, nickname, avatar).
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    public enum Field {
        nickname
    }

    private final String userName;
    private volatile String nickname;
    private volatile String avatar;

    UserInfo(String userName, String nickname, String avatar) {
        this.userName = userName;
        this.nickname = nickname == null ? "" : nickname;
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAppKey() {
        return ImCore.appKey;
    }

    /** Decodes the avatar when it is a file on this device (what updateUserAvatar stores). */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        ImCore.avatarBitmap(avatar, callback);
    }

}
