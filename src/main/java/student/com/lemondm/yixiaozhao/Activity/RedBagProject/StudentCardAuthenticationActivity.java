/*
 * Lets a student submit a photo of a student ID card for verification and shows the current
 * verification state. On creation it fetches the existing record, shows its image and status text,
 * and only in the failed or not-yet-submitted states makes the upload area open a permission
 * check. Once permissions are granted, Matisse picks or captures one image, onActivityResult sends
 * it to UCrop for cropping into the cache directory, and the cropped path is stored in imagePath
 * and previewed. The submit button uploads that file as a multipart form part and refuses while
 * imagePath is still empty.
 */
package student.com.lemondm.yixiaozhao.Activity.RedBagProject;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.StudentIdCardInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.GifSizeFilter;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.GlideImageEngine;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

/**
 * 学生证认证
 */
public class StudentCardAuthenticationActivity extends BaseActivity {

    private RelativeLayout mRlUpStuAuthImg;
    private ImageView mIvBack;
    private ImageView mIvImg;
    private TextView mTvSub;
    /**
     * Request code given to Matisse.forResult; onActivityResult matches it to tell the picker's
     * result apart from the crop result.
     */
    private int REQUEST_CODE_CHOOSE = 999;
    /**
     * Path of the cropped image on local storage; it stays empty until a crop succeeds, and the
     * submit handler checks for emptiness to block uploads.
     */
    private String imagePath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_card_authentication);
        // initView must run first, because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // The record arrives asynchronously; the switch on its status decides whether the upload
        // area gets a click listener at all. In the reviewing and succeeded states no listener is
        // set, so tapping the area does nothing.
        NetApi.getStudentIdCardInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                StudentIdCardInfoBean bean = new Gson().fromJson(result, StudentIdCardInfoBean.class);
                // A status outside these four values matches no case and leaves the screen
                // unchanged.
                switch (bean.result.status) {
                    case "2":  //审核中直接展示
                        mTvSub.setText("待审核");
                        mTvSub.setVisibility(View.VISIBLE);
                        ImageLoad.loadImage(bean.result.url, mIvImg);
                        break;
                    case "1":  //失败可以重新提交
                        mTvSub.setText("认证失败，重新提交");
                        mTvSub.setVisibility(View.VISIBLE);
                        mRlUpStuAuthImg.setOnClickListener(v -> {
                            CheckStorePre();
                        });
                        break;
                    case "0":  //成功就不让提交
                        ImageLoad.loadImage(bean.result.url, mIvImg);
                        mTvSub.setVisibility(View.GONE);
                        break;
                    case "-1":  //可以提交
                        mRlUpStuAuthImg.setOnClickListener(v -> {
                            CheckStorePre();
                        });
                        break;
                }
            }

            // Both failure callbacks are empty, so on error the layout keeps its defaults and the
            // upload area has no click listener.
            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        // Set for every status, but in the succeeded state the button is GONE and cannot be
        // tapped.
        mTvSub.setOnClickListener(v -> {
            if (TextUtils.isEmpty(imagePath)){
                showMessage("请选择图片");
                return;
            }
            uploadStuAuth();
        });
    }

    private void initView() {
        mIvBack=findViewById(R.id.mIvBack);
        mRlUpStuAuthImg=findViewById(R.id.mRlUpStuAuthImg);
        mIvImg=findViewById(R.id.mIvImg);
        mTvSub=findViewById(R.id.mTvSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                // maxSelectable(1) limits the picker to one image, so the path list is read at
                // index 0.
                String path = Matisse.obtainPathResult(data).get(0);
                File file = new File(path);

                //裁剪
                UCrop.Options options = new UCrop.Options();
                options.setHideBottomControls(true);
                options.setToolbarColor(Color.parseColor("#FDCC14"));
                options.setStatusBarColor(Color.parseColor("#FDCC14"));
                options.setFreeStyleCropEnabled(true);
                options.setToolbarTitle("剪裁");
                // Quality on a 0 to 100 scale for the compressed crop output.
                options.setCompressionQuality(75);
                options.setFreeStyleCropEnabled(false);
                // The destination name is the current millisecond time followed by the original
                // file name, for example 12345photo.jpg, so repeated crops of the same image get
                // distinct files in the cache directory.
                UCrop.of(Uri.parse("file://" + path), Uri.fromFile(new File(getCacheDir(), String.valueOf(System.currentTimeMillis()) + file.getName())))
                        .withOptions(options)
                        .start(context);
            }
        }else if (resultCode == RESULT_OK&&requestCode==69) {
            imagePath=UCrop.getOutput(data).getPath();
            String imgUrl = "file://" + imagePath;
            ImageLoad.loadImage(imgUrl,mIvImg);
        } else if (resultCode == 96) {
            // Result code 96 is handled for any request code, and only a generic failure message
            // is shown.
            Throwable error = UCrop.getError(data);
            showMessage("图片获取失败");
        }
    }

    //******************获取图片*****************
    private void chooseImage() {
        // Opens the picker for one image, with a camera tile whose photos go through the app's
        // FileProvider authority into an img folder; the choice returns to onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(StudentCardAuthenticationActivity.this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                //capture 选择图片时显示第一个相机拍照图标
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "student.com.lemondm.yixiaozhao.fileprovider", "img"))
                .maxSelectable(1)//选择最大数
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//列表每个格子所占设备屏幕像素
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向，为竖屏
                .thumbnailScale(0.5f)//列表缩略显示图大小
                .imageEngine(new GlideImageEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    MyLogUtils.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)//false可以同到视频和图片，true那么只有一种
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    MyLogUtils.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void CheckStorePre() {
        // Storage and camera are requested together because the picker both reads images and can
        // take a photo.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // When all three are already held the picker opens without a prompt.
        if (XXPermissions.hasPermission(this, permissions)) {
            chooseImage();
        } else {
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Runs whatever isAll is, so the picker can open when only some of the
                            // permissions were granted.
                            chooseImage();
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // When quick is true the app's permission settings screen is opened;
                            // otherwise only a message is shown.
                            if (quick) {
                                XXPermissions.startPermissionActivity(StudentCardAuthenticationActivity.this);
                            } else {
                                showMessage("您未同意授权文件读取权限");
                            }
                        }
                    });
        }
    }

    /**
     * Callers must ensure imagePath is non-empty; the submit listener checks this before calling.
     */
    public  void uploadStuAuth() {
        File file = new File(imagePath);
        RequestBody mRequestBody = MultipartBody.create(MultipartBody.FORM, file);
        // The server receives the image under form field name "file", with the cropped file's own
        // name.
        MultipartBody.Part mFile = MultipartBody.Part.createFormData("file", file.getName(), mRequestBody);
        NetApi.uploadStudentIdCard(mFile, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                showMessage("上传成功");
            }

            @Override
            public void onFault(String errorMsg) {
                // Server faults carry a JSON body whose message is parsed and shown to the user.
                NetErrorBean bean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                showMessage(bean.getMessage());
            }

            @Override
            public void onNetError(String errorMsg) {
                showMessage("上传失败，请检查网络");
            }
        }));
    }

}
