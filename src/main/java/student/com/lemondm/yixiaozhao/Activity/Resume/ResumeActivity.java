/*
 * Hosts the resume center, where two tabs swap an online-resume fragment and an attachment-resume
 * fragment into one frame. The activity also uploads attachment documents. A document path can
 * come from a VIEW intent that opened this screen, from the file picker, or from another screen's
 * result, and upDoc posts it as multipart and refreshes the attachment fragment on success. Editor
 * screens launched from the online tab report back through result codes 800 to 806, each routed to
 * one fragment reload. getResume copies the server's resume status into MyApplication's shared
 * state, and touches outside a focused EditText hide the soft keyboard.
 */
package student.com.lemondm.yixiaozhao.Activity.Resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Bean.ResumeStatusBean;
import student.com.lemondm.yixiaozhao.Fragments.Resume.EnclosureResumeFragment;
import student.com.lemondm.yixiaozhao.Fragments.Resume.OnlineResumeFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.Fragment.FragmentsUtil;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

public class ResumeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result codes that editor screens finish with to say which online-resume section changed.
     * Under request 2000, onActivityResult maps each to one fragment reload; for example,
     * SkillActivity finishes with SKILL (806).
     */
    public static final int PREFER = 800;
    public static final int JOB_EXPERIENCE = 801;
    public static final int SCHOOL_JOB = 802;
    public static final int ACTIVE = 803;
    public static final int EDUCATION = 804;
    public static final int CERTIFICATE = 805;
    public static final int SKILL = 806;

    /**
     * Holds the document path being uploaded. Each pick replaces it with a fresh single-entry
     * list, and a successful upload clears it.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Extension groups handed to the picker in chooseDoc, one group per custom file-type entry.
     */
    public final static String[] pdfs = {"pdf"};
    public final static String[] docs = {"doc", "docx"};

    private OnlineResumeFragment onlineResumeFragment;//在线简历
    private EnclosureResumeFragment enclosureResumeFragment;//附件简历

    /**
     * fragments, textViewList and viewList are parallel lists: index 0 is the online tab and index
     * 1 the attachment tab. setSelected depends on that shared order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> textViewList;
    private List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resume);

        // initView must run before initData, because initData's setSelected(0) walks the
        // textViewList and viewList built there.
        initView();

        initData();

        sdScan();

    }

    /**
     * Asks the media scanner to rescan the external storage root so the media store indexes files
     * there. API 19 and later get ACTION_MEDIA_SCANNER_SCAN_FILE, and older versions get the
     * ACTION_MEDIA_MOUNTED broadcast.
     */
    public void sdScan() {
        if (Build.VERSION.SDK_INT >= 19) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(scanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, where the fragment was already created. So the
        // online fragment reloads user info every time the screen comes back, such as after an
        // editor screen closes.
        if (onlineResumeFragment != null) {
            onlineResumeFragment.getUserInfo();
            MyLogUtils.e("userinfo======", "resume=++++++");
        }

    }

    private void initView() {
        TextView mTitle = findViewById(R.id.mTitle);
        mTitle.setText("简历中心");

        /**
         * 在线简历
         */
        LinearLayout mOnline = findViewById(R.id.mOnline);
        mOnline.setOnClickListener(this);
        TextView mOnlineText = findViewById(R.id.mOnlineText);
        mOnlineText.setOnClickListener(this);
        View mOnlineIndicator = findViewById(R.id.mOnlineIndicator);
        mOnlineIndicator.setOnClickListener(this);
        /**
         * 附件简历
         */
        LinearLayout mEnclosure = findViewById(R.id.mEnclosure);
        mEnclosure.setOnClickListener(this);
        TextView mEnclosureText = findViewById(R.id.mEnclosureText);
        mEnclosureText.setOnClickListener(this);
        View mEnclosureIndicator = findViewById(R.id.mEnclosureIndicator);
        mEnclosureIndicator.setOnClickListener(this);

        // Labels and indicators are registered in the same order as the fragments added in
        // initData.
        textViewList = new ArrayList<>();
        textViewList.add(mOnlineText);
        textViewList.add(mEnclosureText);
        viewList = new ArrayList<>();
        viewList.add(mOnlineIndicator);
        viewList.add(mEnclosureIndicator);
    }

    /**
     * 选中状态
     *
     * @param index
     */
    private void setSelected(int index) {
        // The chosen tab gets the selected state, 16sp text and a visible indicator; the other
        // gets 14sp text and its indicator gone. The fragment swap happens only for the chosen
        // index, so it runs once per call, even if that tab is already showing. An index other
        // than 0 or 1 deselects both tabs and swaps no fragment.
        for (int i = 0; i < textViewList.size(); i++) {
            if (index == i) {
                textViewList.get(i).setSelected(true);
                textViewList.get(i).setTextSize(16);
                viewList.get(i).setVisibility(View.VISIBLE);
                FragmentsUtil.replaceFragment(this, R.id.mFrame, fragments.get(i));
            } else {
                textViewList.get(i).setTextSize(14);
                textViewList.get(i).setSelected(false);
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        onlineResumeFragment = new OnlineResumeFragment();
        enclosureResumeFragment = new EnclosureResumeFragment();
        fragments.add(onlineResumeFragment);
        fragments.add(enclosureResumeFragment);

        // The online tab is shown first, before any incoming document is handled.
        setSelected(0);

        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent means the screen was launched to open a document. One of three branches
        // turns its Uri into a local file path, and the path then goes through upViewedDoc.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            String scheme = data.getScheme();
            String host = data.getHost();
            int port = data.getPort();
            String porttt = port + "";
            String path = data.getPath();
            String query = data.getQuery();

            MyLogUtils.e("resumePath=====", "scheme==" + scheme + "++host==" + host + "++++port=" + porttt + "+++path=" + path + "+++query=" + query);
            MyLogUtils.e("resumePath=====url===", intent.getDataString());

            if (intent.getDataString().startsWith("file://")) {
                String path2 = Uri.decode(data.getEncodedPath());
                ArrayList<String> strings2 = new ArrayList<>();
                strings2.add(path2);
                upViewedDoc(path2);
            } else if (intent.getDataString().startsWith("content://com.android")) {
                String filePathFromContentUri = getFilePathFromContentUri(data, this);
                ArrayList<String> strings2 = new ArrayList<>();
                strings2.add(filePathFromContentUri);
                upViewedDoc(filePathFromContentUri);
            } else {
                // Any other Uri is treated as a FileProvider Uri and resolved by reflection. When
                // that fails it returns null, which upViewedDoc refuses.
                String fpUriToPath = getFPUriToPath(this, data);
                ArrayList<String> strings2 = new ArrayList<>();
                strings2.add(fpUriToPath);
                upViewedDoc(fpUriToPath);
            }


        }
    }

    /**
     * Gate for paths that came in through a VIEW intent. Anything resolving into this app's data
     * directory is reported as an upload failure and is not sent.
     */
    private void upViewedDoc(String docPath) {
        if (isInsideAppData(docPath)) {
            showMessage("上传失败");
            return;
        }
        upDoc(docPath);
    }

    /**
     * Refuses any path that resolves into this app's own data directory. Both sides are
     * canonicalized first, so ".." segments and symlinks are resolved before comparing. The
     * separator suffix stops a sibling such as "/data/data/app2/x" from matching the data dir
     * "/data/data/app". A null path returns true, so it is refused. A path that cannot be
     * canonicalized returns true, so it is refused.
     */
    private boolean isInsideAppData(String docPath) {
        if (docPath == null) {
            return true;
        }
        try {
            String canonical = new File(docPath).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogUtils.e("resumeActivity====", "requestCode==" + requestCode + "---resultCode===" + resultCode + "+++++++====" + data);
        // Dispatches on request code. For 1000 with result code 147, type 0 opens
        // ComputerUploadActivity and type 1 opens the picker. 258 and 234 deliver a path to
        // upload, and 2000 carries which online-resume section an editor changed.
        switch (requestCode) {
            case 1000:
                if (resultCode == 147 && data != null) {
                    int type = data.getIntExtra("type", -1);
                    if (type == 0) {
                        startActivity(new Intent(this, ComputerUploadActivity.class));
                    } else if (type == 1) {
                        chooseDoc();
                    }
                }
                break;
            case 258:
                // Request 258 needs result code 0x0171 and a non-null intent; the path extra
                // becomes the sole docPaths entry and is uploaded.
                if (resultCode == 0x0171 && data != null) {
                    String path = data.getStringExtra("path");
                    String name = data.getStringExtra("name");
                    docPaths=new ArrayList<>();
                    docPaths.add(path);
                    MyLogUtils.e("docpath=====", docPaths.toString());
                    upDoc(path);
                }
                break;
            case 234:
                // Only the first SELECTED_DOCS entry is uploaded, and the picker is set to a
                // maximum of one selection. The upload runs only while the attachment fragment
                // exists and the result is RESULT_OK.
                if (enclosureResumeFragment != null) {
                    if (resultCode == RESULT_OK && data != null) {
                        docPaths=new ArrayList<>();
                        docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                        upDoc(docPaths.get(0));
                    }
                }
                break;
            case 2000:
                switch (resultCode) {
                    // PREFER and EDUCATION also call getResume, so MyApplication's resume status
                    // is refreshed along with the section. The other codes reload their section
                    // only.
                    case PREFER:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getPrefer();
                            getResume();
                        }
                        break;
                    case JOB_EXPERIENCE:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getJobExperience();
                        }
                        break;
                    case SCHOOL_JOB:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getSchoolExperience();
                        }
                        break;
                    case ACTIVE:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getActive();
                        }
                        break;
                    case EDUCATION:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getEducation();
                            getResume();
                        }
                        break;
                    case CERTIFICATE:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getCertificate();
                        }
                        break;
                    case SKILL:
                        if (onlineResumeFragment != null) {
                            onlineResumeFragment.getSkill();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Opens the picker with at most one selection, its built-in document filter off, and two
     * custom entries: Word (doc, docx) and PDF.
     */
    private void chooseDoc() {
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setActivityTitle("请选择简历")
                .enableDocSupport(false)
                .addFileSupport("Word", docs, R.drawable.yxz_icon_word)
                .addFileSupport("PDF", pdfs, R.drawable.yxz_icon_pdf)
                .pickFile(this);
    }

    private void upDoc(String upDocPath) {

        // The loading popup can't be dismissed by tapping outside and is destroyed once dismissed,
        // so each upload creates a new one. All three callbacks below dismiss it.
        Boolean isDestroyOnDismiss = true, dismissOnTouchOutside = false, hasShadowBg = false;
        final LoadingPopupView loadingPopupView = (LoadingPopupView) new XPopup.Builder(this)
                .hasShadowBg(hasShadowBg)
                .isDestroyOnDismiss(isDestroyOnDismiss)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .asLoading("上传中")
                .show();

        List<MultipartBody.Part> parts = new ArrayList<>();
        Map<String, String> encMap = new HashMap<>();


        File file = new File(upDocPath);
        MultipartBody.Part part = null;
        // The file is sent as a form-typed body. Its filename is URL-encoded in UTF-8, so "my
        // cv.pdf" goes out as "my+cv.pdf" and non-ASCII characters become %XX escapes in the
        // multipart header.
        RequestBody requestBody = MultipartBody.create(MultipartBody.FORM, file);
        try {
            part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parts.add(part);

        // encMap travels with the part in uploadAppendix, and needEncode is the only field set in
        // it.
        encMap.put("needEncode", "1");

        // On success the attachment fragment reloads its resume and docPaths is cleared. A fault
        // or network error only dismisses the popup and shows the failure message, leaving
        // docPaths unchanged.
        NetApi.uploadAppendix(encMap, part, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("uploadAppendix===", "onSuccess===" + result);
                enclosureResumeFragment.getResume();
                docPaths.clear();
                loadingPopupView.dismiss();
                showMessage("上传成功");
            }


            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("uploadAppendix===", "onFault===" + errorMsg);
                loadingPopupView.dismiss();
                showMessage("上传失败");
            }


            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("uploadAppendix===", "onNetError===" + msg);
                loadingPopupView.dismiss();
                showMessage("上传失败");
            }
        }, ResumeActivity.this));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCollector.finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        // A tab's container, label and indicator all select that tab, so a tap anywhere on the tab
        // switches it.
        switch (v.getId()) {
            case R.id.mOnline:
            case R.id.mOnlineText:
            case R.id.mOnlineIndicator:
                setSelected(0);
                break;
            case R.id.mEnclosure:
            case R.id.mEnclosureText:
            case R.id.mEnclosureIndicator:
                setSelected(1);
                break;

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, a focused EditText loses focus and the keyboard is hidden when the
        // touch lands outside it. The event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//获取当前获得焦点的View
            if (isShouldHideInput(v, ev)) {//调用方法判断是否需要隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入法管理对象
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        //必不可少，否则所有的组件都不会有TouchEvent事件了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events other than ACTION_DOWN skip super.dispatchTouchEvent and go straight to the
        // window. If the window doesn't consume them, they go to onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds, and in that case it clears focus first. Bounds are exclusive: with the
     * EditText at (100, 200) and 300×50 in size, a touch at (150, 220) keeps the keyboard, while
     * (50, 220) or a touch exactly at x = 100 hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {//判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];//获得子控件左侧相对手机屏幕左侧的距离
            int top = leftTop[1];//获得子空间顶端相对手机屏幕顶端的距离
            int bottom = top + v.getHeight();//获得子空间底部相对手机屏幕顶端的距离
            int right = left + v.getWidth();//获得子空间右侧相对手机屏幕左侧的距离
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;//点击的是输入框区域，保留点击EditText的事件
            } else {
                getCurrentFocus().clearFocus();//清除焦点，不让EditText获得焦点
                return true;
            }
        }
        return false;
    }

    /**
     * Get a file path from a content Uri by reading its _data column.
     * Returns an empty string when the query yields no cursor.
     *
     * @param uri  The Uri to query.
     * @param mAct The activity used for the managed query.
     */
    public static String getFilePathFromContentUri(Uri uri, Activity mAct) {
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        // managedQuery ties the cursor to the activity's lifecycle. Only the first row's _data
        // value is read, and a missing column or an empty cursor leaves the initial result in
        // place.
        Cursor cursor = mAct.managedQuery(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                filePath = cursor.getString(columnIndex);
            }
            try {
                // The cursor is closed here only when the string SDK version parses below 14;
                // otherwise it is left to the managed-query handling. A parse failure is only
                // logged.
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor.close();
                }
            } catch (Exception e) {
                MyLogUtils.e("resumePath====", "error:" + e);
            }
        }
        return filePath;
    }

    /**
     * Resolves a FileProvider Uri to a file path by finding the provider that owns the
     * Uri's authority and calling FileProvider's private path strategy via reflection.
     */
    public static String getFPUriToPath(Context mContext, Uri uri) {
        try {
            // Scans every installed package's providers for one whose authority equals the Uri's.
            // The first authority match in a package ends that package's inner loop through the
            // break below, whether or not its class is FileProvider, and the scan goes on with the
            // next package.
            List<PackageInfo> providers = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
            MyLogUtils.e("resumePath====providers", "providers" + providers.toString());
            if (providers != null) {
                final String fileProviderClassName = FileProvider.class.getName();
                MyLogUtils.e("resumePath====providers", "providers===fileProviderClassName===" + fileProviderClassName);
                for (PackageInfo provider : providers) {
                    ProviderInfo[] infos = provider.providers;
                    MyLogUtils.e("resumePath====providers", "providers报空");
                    if (infos != null) {
                        for (ProviderInfo info : infos) {
                            MyLogUtils.e("resumePath====providers", "providers循环");
                            if (uri.getAuthority().equals(info.authority)) {
                                MyLogUtils.e("resumePath====providers", "providers===true");
                                // Only a provider declared with this library's FileProvider class
                                // name is resolved, and the comparison ignores case.
                                if (info.name.equalsIgnoreCase(fileProviderClassName)) {
                                    MyLogUtils.e("resumePath====providers", "providers" + fileProviderClassName);
                                    final Class<?> providerClass;
                                    try {
                                        providerClass = FileProvider.class;
                                        // Calls FileProvider's private static getPathStrategy with
                                        // this app's context and the Uri's authority. It then
                                        // calls getFileForUri on the nested PathStrategy type to
                                        // map the Uri back to a File, whose absolute path is
                                        // returned.
                                        final Method getPathStrategy = providerClass.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                        getPathStrategy.setAccessible(true);
                                        final Object myPathStrategy = getPathStrategy.invoke(null, mContext, uri.getAuthority());
                                        MyLogUtils.e("resumePath====providers", "providers===true");
                                        if (myPathStrategy != null) {

                                            final Class<?> pathStrategyStrategy = Class.forName(FileProvider.class.getName() + "$PathStrategy");
                                            final Method getFileForUri = pathStrategyStrategy.getDeclaredMethod("getFileForUri", Uri.class);
                                            getFileForUri.setAccessible(true);

                                            final Object invokeStrategy = getFileForUri.invoke(myPathStrategy, uri);
                                            MyLogUtils.e("resumePath====providers", "providers===" + myPathStrategy.toString());
                                            if (invokeStrategy instanceof File) {
                                                final String filePath = ((File) invokeStrategy).getAbsolutePath();
                                                MyLogUtils.e("resumePath====providers", "providers===" + filePath);
                                                return filePath;
                                            }
                                        }
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means no installed provider matched and resolved the Uri.
        return null;
    }

    /**
     * Fetches resume status and stores it in MyApplication: the online-resume flag, plus the id,
     * name and preview url of any attachment. With no attachment, only the has-attachment flag is
     * reset to false. Faults and network errors are only logged, so the stored values stay as they
     * were.
     */
    private void getResume() {
        NetApi.getResumes(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getResumes========", "onSuccess===" + result);
                Gson gson = new Gson();
                ResumeStatusBean resumeStatusBean = gson.fromJson(result, ResumeStatusBean.class);
                MyApplication.setOnlineIshave(resumeStatusBean.getResult().isOnlineResume());
                if (resumeStatusBean.getResult().getAppendix() != null) {
                    MyApplication.setAppendixIshave(true);
                    MyApplication.setResumeId(resumeStatusBean.getResult().getAppendix().getId());
                    String previewUrl = resumeStatusBean.getResult().getAppendix().getPreviewUrl();
                    String url = resumeStatusBean.getResult().getAppendix().getUrl();
                    // An empty previewUrl falls back to url. An absolute http(s) url is used as
                    // is; a relative one such as "/files/a.pdf" gets the fixed server prefix in
                    // front.
                    if (TextUtils.isEmpty(previewUrl)) {
                        if (url.startsWith("http")) {
                            previewUrl = url;
                        } else {
                            previewUrl = "http://api.example/schoolappserver" + url;
                        }
                    }
                    String name = resumeStatusBean.getResult().getAppendix().getName();
                    MyApplication.setResumeUrl(previewUrl);
                    MyApplication.setResumeName(name);
                } else {
                    MyApplication.setAppendixIshave(false);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getResumes========", "errorMsg===" + errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("getResumes========", "onNetError===" + msg);

            }
        }));
    }
}
