package student.com.lemondm.yixiaozhao.Utils.Share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.student.yxzjob.library.util.AppGlobals;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;

/**
 * Shares a link through the system's share sheet (a plain-text ACTION_SEND of title, content and
 * url), aimed at the app of the chosen target when it is installed.
 */
public class ShareUtils {

    /** 分享类型：0 微信好友，1 朋友圈，2 QQ，3 QQ空间 */
    private static final String[] TARGET_PACKAGES = {
            "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.qzone"
    };

    /**
     * Logo for the shared card; -1 for the app's default. A plain-text share carries no image, so
     * it is only kept.
     */
    private int logRes = -1;

    public void setLogRes(int logRes) {
        this.logRes = logRes;
    }

    public void share(int type, String url, String title, String content) {
        // Started from the activity in front; without one, from the application in a new task.
        Activity front = BaseActivity.context;
        Context context = front != null && !front.isFinishing() ? front : AppGlobals.INSTANCE.get();
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(content)) {
            text.append(content).append('\n');
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        if (type >= 0 && type < TARGET_PACKAGES.length && isInstalled(context, TARGET_PACKAGES[type])) {
            send.setPackage(TARGET_PACKAGES[type]);
        }
        Intent chooser = send.getPackage() != null ? send : Intent.createChooser(send, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可用的分享应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
