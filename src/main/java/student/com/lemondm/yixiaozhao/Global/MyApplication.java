/*
 * Sets up process-wide services at start: ARouter's route tables and ARouter itself, the greenDAO
 * session on yxz.db, and FileDownloader. It also holds static state shared across screens: the app
 * instance, the chat conversation list, and the resume flags, id, URL and name. These are plain
 * static fields read and written through the accessors with no synchronisation. They therefore
 * start as false or null in each new process.
 */
package student.com.lemondm.yixiaozhao.Global;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.reflect.Method;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import student.com.lemondm.yixiaozhao.Bean.ChatListConv;
import student.com.lemondm.yixiaozhao.greenDao.DaoMaster;
import student.com.lemondm.yixiaozhao.greenDao.DaoSession;
import student.com.lemondm.yixiaozhao.greenDao.MyOpenHelper;

public class MyApplication extends Application {
    /**
     * Set in onCreate; getApp and addChatList depend on it, so they must not run before the
     * application is created.
     */
    public static MyApplication app;

    /**
     * False and null until some screen sets them, and gone when the process ends.
     */
    private static boolean onlineIshave, appendixIshave;
    private static String resumeId, resumeUrl, resumeName;
    private static List<Conversation> chatList;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // If registration fails, it logs and returns, so ARouter.init and the rest of start-up
        // still run.
        registerRoutes();
        ARouter.init(this);
        // One writable database and one session serve the whole process; getDaoSession and
        // addChatList share it.
        daoSession = new DaoMaster(new MyOpenHelper(this, "yxz.db").getWritableDb()).newSession();
        FileDownloader.setup(this);
    }

    /**
     * ARouter finds its route tables by scanning the APK's dex files, or, built with its register
     * plugin, through register(className) calls. Registers the app's and ARouter's own tables the
     * plugin's way, so navigation works wherever there is no dex to scan.
     */
    private void registerRoutes() {
        // Given by name, not as class literals, so this compiles without the generated tables.
        // They are the app module's root table and ARouter's own root and provider tables.
        String[] tables = {"com.alibaba.android.arouter.routes.ARouter$$Root$$app",
                "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};
        try {
            // Found by reflection; setAccessible lets the call go through even if register is not
            // public.
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : tables) {
                // register is static, so the receiver is null.
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure is logged and start-up goes on. Because the loop sits inside
            // the try, no table after a failing one is registered.
            Log.e("ARouter", "route tables not registered", e);
        }
    }

    public static MyApplication getApp() {
        return app;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** JMessage delivers its events (MessageEvent, OfflineMessageEvent, …) to registered receivers */
    public void regJMessageListener() {
        // The application object is the receiver, so JMessage events are delivered to this class.
        JMessageClient.registerEventReceiver(this);
    }

    public static void setChatList(List<Conversation> list) {
        // Stores the caller's list reference, not a copy, so later changes to that list show
        // through here.
        chatList = list;
    }

    /** keeps a conversation row in the local database */
    public static void addChatList(ChatListConv conv) {
        // insertOrReplace overwrites a row with the same key, so saving a conversation twice
        // leaves one row; app must already be set.
        app.getDaoSession().getChatListConvDao().insertOrReplace(conv);
    }

    public static boolean isOnlineIshave() {
        return onlineIshave;
    }

    public static void setOnlineIshave(boolean have) {
        onlineIshave = have;
    }

    public static boolean isAppendixIshave() {
        return appendixIshave;
    }

    public static void setAppendixIshave(boolean have) {
        appendixIshave = have;
    }

    public static String getResumeId() {
        return resumeId;
    }

    public static void setResumeId(String id) {
        resumeId = id;
    }

    public static String getResumeUrl() {
        return resumeUrl;
    }

    public static void setResumeUrl(String url) {
        resumeUrl = url;
    }

    public static String getResumeName() {
        return resumeName;
    }

    public static void setResumeName(String name) {
        resumeName = name;
    }
}
