/*
 * Downloads one file from a URL into the app's external files directory while a modal horizontal
 * progress dialog tracks it, then hands the file to the system package installer. The constructor
 * builds the dialog only for a non-empty URL. downloadApk derives the file name, starts the
 * transfer through FileDownloadUtils and reacts to its callbacks. On completion, CheckInstall
 * makes sure the install permission is held on Android 8 and up before installApk opens the file.
 * filePath is set by downloadApk and read by installApk, so installApk depends on a download
 * having been started.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.List;

import student.com.lemondm.yixiaozhao.Utils.ReadResume.Md5Tool;

//      文件下载
//      只适合单个文件下载的时候

public class DownLoadApk {

    /**
     * An Activity rather than any Context, because it shows dialogs and toasts and starts
     * activities, including one for a result.
     */
    private Activity mContext;
    private ProgressDialog progressDialog;
    private String mUrl;
    private String filePath;
    private AlertDialog mAlertDialog;

    public DownLoadApk(Activity context, String url) {
        mContext = context;
        mUrl = url;
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "更新地址不正确", Toast.LENGTH_SHORT).show();
            // Leaving progressDialog null here makes downloadApk return at once, so an empty URL
            // never starts a transfer.
            return;
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载，请稍后~");
        // Not cancelable, so the user cannot close it with the back button or an outside touch
        // while downloading.
        progressDialog.setCancelable(false);

    }

    public void downloadApk() {
        if (progressDialog == null) {
            return;
        }
        String fileName = getFileName(mUrl);
        MyLogUtils.e("download==", "文件名称" + fileName);
        progressDialog.show();
        // Files land in a DownLoadFiles folder under the app-specific external files directory.
        filePath = mContext.getExternalFilesDir(null) + "/DownLoadFiles" + File.separator + fileName;
        FileDownloadUtils.getInstance().startDownLoadFileSingle(mUrl, filePath, new FileDownloadUtils.FileDownLoaderCallBack() {
            @Override
            public void downLoadCompleted(BaseDownloadTask task) {
                MyLogUtils.e("download==", "下载完成");
                CheckInstall();
            }

            @Override
            public void downLoadError(BaseDownloadTask task, Throwable e) {
                MyLogUtils.e("download==", "下载失败");
                progressDialog.dismiss();
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                MyLogUtils.e("download==", "下载中+已下载+" + soFarBytes + "++共==" + totalBytes);
                // Multiplying by 1.0f forces float division: 512 of 2048 bytes gives 0.25 × 100 =
                // 25 percent.
                int progress = (int) (soFarBytes * 1.0f / totalBytes * 100);
                MyLogUtils.e("download==", "下载中：进度=" + progress);
                progressDialog.setProgress(progress);
            }
        });
    }

    private void CheckInstall() {
        if (Build.VERSION.SDK_INT >= 26) {
            //安卓版本在8以上
            if (XXPermissions.hasPermission(mContext, Permission.REQUEST_INSTALL_PACKAGES)
            ) {
                //具有权限
                installApk();
            } else {
                //不具有权限
                //申请安装权限
                XXPermissions.with(mContext)
                        // 申请安装包权限
                        .permission(Permission.REQUEST_INSTALL_PACKAGES)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                installApk();
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // never is true when the permission was denied permanently, so
                                // asking again would show no prompt; the user is sent to the app's
                                // permission settings instead.
                                if (never) {
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(mContext);
                                } else {
                                    Toast.makeText(mContext, "您未同意授权安装权限", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }


        } else {
            installApk();
        }

    }

    private String getFileName(String url) {
        // For example, a URL ending in app.apk?v=3#top yields the hashKey of the whole URL plus
        // .apk, while a URL with no extension yields a name ending in a bare dot.
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    private String getFileType(String url) {
        if (TextUtils.isEmpty(url)) {
            MyLogUtils.e("readResume==", "paramString---->null");
            return "";
        }
        MyLogUtils.e("readResume==", "paramString:" + url);
        // Drops the query and fragment so that a dot inside them is not taken for the extension;
        // after that, only the last path segment is searched.
        String name = url.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        int i = name.lastIndexOf('.');
        if (i <= -1) {
            MyLogUtils.e("readResume==", "i <= -1");
            return "";
        }
        String fileType = name.substring(i + 1);
        MyLogUtils.e("readResume==", "paramString.substring(i + 1)------>" + fileType);
        return fileType;
    }


    /**
     * 安装APK文件
     */
    public void installApk() {
        File apkFile = new File(filePath);
        if (!apkFile.exists()) {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            uri = FileProvider.getUriForFile(mContext, "student.com.lemondm.yixiaozhao.fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI, and NEW_TASK starts it as its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    // 跳转到允许安装未知来源设置页面
    private void startInstallPermissionSettingActivity() {
        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The result comes back to the Activity's onActivityResult with request code 1.
        mContext.startActivityForResult(intent, 1);
    }
}
