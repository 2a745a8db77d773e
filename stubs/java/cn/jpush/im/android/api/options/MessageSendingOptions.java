// Stand-in for the JMessage IM Android SDK (served by no registry), written from this app's calls;
// the sending options the app sets. They are kept with the call; the backend stand-in has no read
// receipts, offline retention switch or notifications, so they change nothing.
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private boolean needReadReceipt;
    private boolean retainOffline = true;
    private String notificationTitle;
    private String notificationText;
    private boolean customNotificationEnabled;
    private boolean showNotification = true;

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public void setRetainOffline(boolean retainOffline) {
        this.retainOffline = retainOffline;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }
}
