/*
 * Lets the user file a complaint about a position: pick one reason label from a server-supplied
 * list, type a description and attach up to nine images from the gallery or camera. Submitting
 * first uploads the images as a multipart request. The image URLs the server returns are then
 * sent, with the text, the chosen label and the position id, in a second request. labelList and
 * complaintList are shared between the label click handler and complaint(), and the image
 * adapter's data is read back at submit time. Storage and camera permissions are requested only
 * when the user opens the picker.
 */
package student.com.lemondm.yixiaozhao.Activity.Chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.support.google.gson.Gson;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.student.yxzjob.common.ui.component.YxzBaseActivity;
import com.student.yxzjob.library.log.YxzLog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import company.com.lemondm.emoji.widget.EmojiEdittext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Adapter.ComplaintImageAdapter;
import student.com.lemondm.yixiaozhao.Adapter.LabelAdapter;
import student.com.lemondm.yixiaozhao.Bean.ComplaintBody;
import student.com.lemondm.yixiaozhao.Bean.ComplaintImageBean;
import student.com.lemondm.yixiaozhao.Bean.ComplaintLabelListBean;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.EmoticonsKeyboardUtils;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.GifSizeFilter;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.GlideImageEngine;
import student.com.lemondm.yixiaozhao.View.KeyBoard.KeyboardUtil;

public class ComplaintActivity extends YxzBaseActivity {
    /**
     * Request code matched in onActivityResult to pick out the image chooser's result.
     */
    private int REQUEST_CODE_CHOOSE = 999;
    private RecyclerView mLabelList;
    private LabelAdapter labelAdapter;
    /**
     * Labels as returned by the server; adapter click positions index into this list.
     */
    private List<String> labelList =new ArrayList<>();
    /**
     * Sent as a JSON array in complaint(); if no label is ever tapped it stays empty and is sent
     * as [].
     */
    private List<String> complaintList =new ArrayList<>();
    /**
     * Spacer whose height is set to the soft keyboard's height so the form can sit above the
     * keyboard.
     */
    private View mHeight;
    private ComplaintImageAdapter complaintImageAdapter;
    private List<File> files =new ArrayList<>();
    private EmojiEdittext mContent;
    /**
     * Position being reported, read from the "positionId" extra; null when the activity is started
     * without that extra.
     */
    private String positionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionId = getIntent().getStringExtra("positionId");
        setContentView(R.layout.activity_complaint);
        initView();
        initData();
    }

    /**
     * Opening the screen through here puts the position id under the same key that onCreate reads.
     */
    public static void actionStart(Activity activity,String positionId){
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra("positionId",positionId);
        activity.startActivity(intent);
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mContent = (EmojiEdittext) findViewById(R.id.mContent);
        mHeight = findViewById(R.id.mHeight);
        mTitle.setText("举报投诉");
        mLabelList = (RecyclerView) findViewById(R.id.mLabelList);
        mLabelList.setLayoutManager(new LinearLayoutManager(this));
        labelAdapter = new LabelAdapter(this);
        mLabelList.setAdapter(labelAdapter);
        labelAdapter.setItemClickListener(new LabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                labelAdapter.setSelectedIndex(pos);
                // Every tap replaces the chosen label with the tapped one, so the list holds only
                // the label the adapter shows as selected.
                complaintList.clear();
                complaintList.add(labelList.get(pos));
            }
        });

        KeyboardUtil.registerSoftInputChangedListener(this, getWindow().getDecorView(), new KeyboardUtil.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 is taken as the keyboard closing, so the spacer collapses to zero
                // and is hidden. Any other value sizes the spacer to that height and shows it.
                if (height==0) {
                    mHeight.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(mContent);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    mHeight.setLayoutParams(params);
                }else {
                    int visibility = mContent.getVisibility();
                    EmoticonsKeyboardUtils.openSoftKeyboard(mContent);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    mHeight.setLayoutParams(params);
                    mHeight.setVisibility(View.VISIBLE);
                }
            }
        });

        RecyclerView mImageList = (RecyclerView) findViewById(R.id.mImageList);
        mImageList.setLayoutManager(new GridLayoutManager(this,3));

        complaintImageAdapter = new ComplaintImageAdapter(this);
        mImageList.setAdapter(complaintImageAdapter);
        complaintImageAdapter.setItemClickListener(new ComplaintImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Only a tap on the last grid cell opens the picker; taps on the other cells do
                // nothing here.
                if (pos==complaintImageAdapter.getItemCount()-1){
                    CheckStorePre();
                }
            }
        });

        TextView mSubmit = (TextView) findViewById(R.id.mSubmit);
        mSubmit.setOnClickListener(view -> {
            Submit();
        });

    }



    private void initData(){
        getLabelList();
    }

    private void getLabelList() {
        NetApi.getComplaintLabels(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ComplaintLabelListBean labelListBean = new Gson().fromJson(result, ComplaintLabelListBean.class);
                // Keeping the same list the adapter shows keeps click positions aligned with
                // labelList entries.
                labelList = labelListBean.getResult();
                labelAdapter.setData(labelListBean.getResult());
            }

            @Override
            public void onFault(String errorMsg) {
                // Server faults arrive as JSON and are parsed into NetErrorBean for their message;
                // network errors show the raw text.
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String msg) {
                showMessage(msg);
            }
        }));
    }

    /**
     * 选择图片
     */
    private void CheckStorePre() {
        //设置需要动态申请的权限，可多个，android自带
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        //判断有没有手机存储、写的权限
        if (XXPermissions.hasPermission(this, permissions)) {
            //有的话就直接选择图片
            chooseImage();
        }else{
            //没有的话就去请求打开
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            // chooseImage runs whatever the value of all.
                            chooseImage();
                        }
                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // When never is true, XXPermissions.startPermissionActivity is called
                            // instead of showing the denial message. Either way the picker is not
                            // opened.
                            if(never) {
                                XXPermissions.startPermissionActivity(ComplaintActivity.this);
                            } else {
                                showMessage("您未同意授权文件读取权限");
                            }
                        }
                    });
        }
    }

    private void chooseImage() {
        // Images only, at most nine, with a camera option whose photos are shared through the
        // app's file provider. GIFs pass through GifSizeFilter with 320, 320 and 5 * K * K as its
        // limits.
        Matisse.from(this)
                .choose(MimeType.ofImage(),false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "student.com.lemondm.yixiaozhao.fileprovider","img"))
                .maxSelectable(9)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.5f)
                .imageEngine(new GlideImageEngine())
                .setOnSelectedListener((uriList, pathList) -> {

                    MyLogUtils.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    MyLogUtils.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current images untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            // This local list shadows the files field, and the adapter's data is replaced rather
            // than appended to, so a second pick drops the images from the first.
            List<File> files = new ArrayList<>();
            for (String s : pathResult) {
                files.add(new File(s));
            }
            complaintImageAdapter.setData(files);
        }
    }

    public void Submit(){
        // Images are read from the adapter at submit time, so the files field matches what the
        // grid shows.
        files=complaintImageAdapter.getData();
        // With no images, nothing is sent at all; at least one picture is required.
        if (files.size()==0){
            showMessage("请上传图片证据");
            return;
        }
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        for (File file:files) {
            RequestBody imageBody = RequestBody.create(MultipartBody.FORM, file);
            MultipartBody.Part.createFormData("files", file.getName(), imageBody);
            // Each image goes in under a key that puts its file name after the field name "files".
            // Two files with the same name give the same key, so only the later one stays in the
            // map.
            map.put("files\"; filename=\"" + file.getName(), imageBody);
        }
        // The loading popup cannot be dismissed by touch and is dismissed in each of the three
        // upload callbacks.
        LoadingPopupView show = new XPopup.Builder(this)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asLoading("上传中");
        show.show();
        NetApi.uploadComplaintImage(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                show.dismiss();
                YxzLog.e("result", "result="+result);
                ComplaintImageBean complaintImageBean = new Gson().fromJson(result, ComplaintImageBean.class);
                // The complaint itself goes out only after the images upload, carrying the URLs
                // the server returned.
                complaint(complaintImageBean.getResult());
            }

            @Override
            public void onFault(String errorMsg) {
                show.dismiss();
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String msg) {
                show.dismiss();
                showMessage(msg);
            }
        }));
    }

    private void complaint(List<String> result) {
        ComplaintBody complaintBody = new ComplaintBody();
        // URLs and labels are sent as JSON-encoded array strings. For example, two uploaded images
        // give a two-element JSON array in urls.
        complaintBody.setContent(mContent.getText().toString());
        complaintBody.setUrls(new Gson().toJson(result));
        complaintBody.setLabels(new Gson().toJson(complaintList));
        complaintBody.setPositionId(positionId);
        NetApi.complaint(complaintBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ComplaintActivity.this.showMessage("投诉成功");
                // This screen is not finished here, so it stays on the back stack under the
                // success screen.
                ComplaintSuccessActivity.start(ComplaintActivity.this);
            }

            @Override
            public void onFault(String errorMsg) {
                ComplaintActivity.this.showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String msg) {
                ComplaintActivity.this.showMessage(msg);
            }
        }));
    }

}
