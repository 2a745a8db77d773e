/*
 * Shows a resume whose address comes from the intent extra "url", either in a WebView when the
 * extension is "html" or in SuperFileView2 for anything else. For the file view, the listener and
 * the stored path are set before show() is called. The listener checks storage permission before
 * either downloading remote files into an external-storage cache or opening local files directly.
 * Downloads write to a file named from the URL's Md5Tool hash plus its extension, and a failed
 * download deletes that file. onDestroy stops the file view's display.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.ReadResume.LoadFileModel;
import student.com.lemondm.yixiaozhao.Utils.ReadResume.Md5Tool;
import student.com.lemondm.yixiaozhao.Utils.ReadResume.SuperFileView2;

public class ReadResumeActivity extends BaseActivity implements ValueCallback<String> {

    private SuperFileView2 mSuperFileView;
    private TextView mMore;
    String filePath;

    private TbsReaderView tbsReaderView;
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    private String mUrl;

    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {
            MyLogUtils.e("DOWNLOAD", "+++++++++" + integer + o.toString() + "++++++++++++" + o1.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_resume);
        mUrl = getIntent().getStringExtra("url");
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        TextView mTitle = findViewById(R.id.mTitle);
        mMore = findViewById(R.id.mMore);
        mTitle.setText("简历预览");
        WebView mWebView = findViewById(R.id.mWebView);
        mSuperFileView = findViewById(R.id.mSuperFileView);
        String url1 = getIntent().getStringExtra("url");
        MyLogUtils.e("url====", url1);
        if (!TextUtils.isEmpty(url1)) {
            MyLogUtils.e("readResume", "文件path:" + url1);
            if (getFileType(url1).equals("html")) {
                mSuperFileView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url1);
            } else {
                // The permission check and loading are deferred to this listener, so nothing is
                // read or downloaded until SuperFileView2 asks for the path.
                mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
                    @Override
                    public void onGetFilePath(SuperFileView2 mSuperFileView) {
                        CheckStorePre(mSuperFileView);
                    }
                });
                setFilePath(url1);
                mSuperFileView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }
        // show() runs in every case, including an empty url, where no listener or path has been
        // set, and the html branch, where the view is hidden.
        mSuperFileView.show();
    }

    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView) {
        // Any path containing the substring "http", including "https", is downloaded first. Every
        // other path is opened directly as a local File.
        if (getFilePath().contains("http")) {
            downLoadFromNet(getFilePath(), mSuperFileView);
        } else {
            mSuperFileView.displayFile(new File(getFilePath()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    private String getFilePath() {
        return filePath;
    }


    /**
     * 从网络上加载文件
     */

    private void downLoadFromNet(final String url, final SuperFileView2 mSuperFileView2) {
        File cacheFile = getCacheFile(url);
        // Only a zero-length cached file is removed here. A non-empty one is not reused, because
        // the download below always runs and its FileOutputStream truncates and rewrites the same
        // file.
        if (cacheFile.exists()) {
            if (cacheFile.length() <= 0) {
                MyLogUtils.e("readResume==", "删除空文件！！");
                cacheFile.delete();
            }

        }
        LoadFileModel.loadPdfFile(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                MyLogUtils.e("readResume==", "下载文件-->onResponse");
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // getCacheDir ignores its argument, so every download shares the one "/007/"
                    // directory under external storage.
                    File file = getCacheDir(url);
                    // The directory must exist before createNewFile, which throws an IOException
                    // when the parent is missing.
                    if (!file.exists()) {
                        file.mkdirs();
                        MyLogUtils.e("readResume==", "创建缓存目录： " + file.toString());

                    }
                    file = getCacheFile(url);
                    MyLogUtils.e("readResume==", "创建缓存文件： " + file.toString());
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The progress value is only logged. For example, 1024 bytes read of a
                        // 4096-byte body gives 1024 / 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        MyLogUtils.e("readResume==", "写入缓存文件" + file.getName() + "进度: " + progress);
                    }
                    fos.flush();
                    MyLogUtils.e("readResume==", "文件下载成功,准备展示文件。");
                    // Display happens inside the try after flush, so an exception thrown while
                    // displaying also reaches the catch and deletes the cached file.
                    mSuperFileView2.displayFile(file);
                } catch (Exception e) {
                    MyLogUtils.e("readResume==", "文件下载异常 = " + e.toString());
                    // Deletes whatever was partly written so no truncated file stays under the
                    // cache name, then tells the user with a toast.
                    File cache = getCacheFile(url);
                    if (cache.exists()) {
                        cache.delete();
                    }
                    Toast.makeText(ReadResumeActivity.this, "文件下载失败", Toast.LENGTH_LONG).show();
                } finally {
                    // Each stream is closed in its own try so a failure closing the input still
                    // lets the output be closed.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only logs and removes any cache file. Unlike the catch
                // above, it shows no toast.
                MyLogUtils.e("readResume==", "文件下载失败");
                File cache = getCacheFile(url);
                if (cache.exists()) {
                    MyLogUtils.e("readResume==", "删除下载失败文件");
                    cache.delete();
                }
            }
        });
    }

    /**
     * 缓存目录
     */

    private File getCacheDir(String url) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/");
    }

    /**
     * 缓存文件
     */
    private File getCacheFile(final String url) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/" + getFileName(url));
        MyLogUtils.e("readResume==", "缓存文件 = " + file.toString());
        return file;
    }


    /**
     * 文件名称
     */
    private String getFileName(final String url) {
        //cacheKey为url的MD5编码
        String cacheKey = Md5Tool.hashKey(url);
        // When getFileType returns "", the name ends in a bare dot, such as "<hash>.".
        String ext = "." + getFileType(url);
        return cacheKey + ext;
    }

    /**
     * 获取文件格式
     */
    private String getFileType(String paramString) {
        // Returns the text after the last '.', or "" for null, empty or dot-less input, or when a
        // '/' follows the last '.'. For example, "a/b.docx" gives "docx".
        if (TextUtils.isEmpty(paramString)) {
            MyLogUtils.e("readResume==", "paramString---->null");
            return "";
        }
        MyLogUtils.e("readResume==", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        // A '/' after the last dot means the dot sits in a host or directory name rather than in
        // the file name, so no extension is reported.
        if (i <= -1 || paramString.indexOf('/', i) > -1) {
            MyLogUtils.e("readResume==", "i <= -1");
            return "";
        }
        MyLogUtils.e("readResume==", "paramString.substring(i + 1)------>" + paramString.substring(i + 1));
        return paramString.substring(i + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogUtils.e("readResume", "FileDisplayActivity-->onDestroy");
        // Stops the file view's display when the activity is destroyed.
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    @Override
    public void onReceiveValue(String s) {
        // Only logs the value it receives.
        MyLogUtils.e("x5Init+++++", s + "++++打开回调");
    }

    private void CheckStorePre(SuperFileView2 mSuperFileView) {
        // When storage permission is already held, the file is shown at once. Otherwise the
        // STORAGE group is requested and the result decides what happens next.
        if (!XXPermissions.hasPermission(this, Permission.Group.STORAGE)) {
            XXPermissions.with(this)
                    // 申请多个权限
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            // Runs even when all is false, meaning only part of the group was
                            // granted.
                            getFilePathAndShowFile(mSuperFileView);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // In both branches the activity finishes. When quick is true, it first
                            // opens the app's permission settings page. Otherwise it shows a toast
                            // first.
                            if (quick) {
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(ReadResumeActivity.this);
                                finish();
                            } else {
                                Toast.makeText(ReadResumeActivity.this, "您未同意授权文件读取权限", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    });
        } else {
            getFilePathAndShowFile(mSuperFileView);
        }
    }

}
