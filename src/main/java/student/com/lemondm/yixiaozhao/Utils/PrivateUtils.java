/*
 * Applies the user's privacy-consent decision to the third-party SDKs. The collection
 * authorization flag is always set to isInit. Only when it is true are push, analytics, instant
 * messaging, emoji, live streaming, sharing and the X5 web kernel initialized, in that order. With
 * isInit false nothing else starts, so a later call with true is needed to bring them up.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.content.Context;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.mob.MobSDK;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import company.com.lemondm.emoji.EmojiManager;

import student.com.lemondm.yixiaozhao.Global.MyApplication;

public class PrivateUtils {
    public static void init(Context context,boolean isInit) {
        Log.e("初始化隐私政策后的操作:",""+isInit);
        // Runs for both values, so a call with false also records the refusal.
        JCollectionAuth.setAuth(context, isInit);
        if (isInit){
            //极光推送初始化
            JPushInterface.init(context);
            JAnalyticsInterface.init(context);//初始化sdk
            JAnalyticsInterface.setDebugMode(false);// 正式版的时候设置false，关闭调试
            JAnalyticsInterface.initCrashHandler(context);// 初始化异常捕获

            JMessageClient.setDebugMode(false);// 调试的时候设置为true
            JMessageClient.init(context, true);// true:消息是否缓存到本地
            // Registered right after JMessageClient.init, so the listener is attached to an
            // initialized client.
            MyApplication.app.regJMessageListener();


            //表情初始化
            EmojiManager.init(MyApplication.getApp());//初始化表情

            //直播初始化
            StreamingEnv.init(MyApplication.getApp());// 七牛直播sdk初始化

            //shareSDK初始化
            MobSDK.init(context);
            // Reports to MobSDK that the privacy policy was granted, with no result callback.
            MobSDK.submitPolicyGrantResult(true, null);

            //x5内核初始化
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    //内核初始化后的回调
                }

                @Override
                public void onViewInitFinished(boolean arg0) {
                    // 搜集x5内核加载情况
                    MyLogUtils.e("x5Init++++",arg0+"");
                }
            };
            // cb only logs, through onViewInitFinished, whether view initialization succeeded.
            QbSdk.initX5Environment(context, cb);
            QbSdk.setDownloadWithoutWifi(true);// 非WiFi网络环境下首次使用，自动下载x5内核
            // The listener only logs the kernel's download progress and the result codes of its
            // download and install.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    // 下载完成
                    MyLogUtils.e("x5Init++++","内核下载完成"+i);
                }

                @Override
                public void onInstallFinish(int i) {
                    //安装完成
                    MyLogUtils.e("x5Init++++","内核安装完成"+i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    //下载进度
                    MyLogUtils.e("x5Init++++","内核下载进度"+i);
                }
            });
        }
    }
}
