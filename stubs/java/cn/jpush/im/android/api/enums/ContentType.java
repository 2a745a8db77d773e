// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// the kinds of message content the app's adapters switch on (this stand-in sends text and custom).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, file, eventNotification, prompt, custom
}
