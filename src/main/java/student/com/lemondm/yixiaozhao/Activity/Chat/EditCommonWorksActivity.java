/*
 * Adds, edits or deletes one saved common phrase, driven by the "type", "content", "editId" and
 * "size" extras. The mode taken from type sets the title and the delete button in initView. Submit
 * sends the trimmed text as a JSON body to the edit endpoint or the add endpoint. Every successful
 * operation finishes the activity and hands control back to the list screen, which reloads its
 * data when it resumes.
 */
package student.com.lemondm.yixiaozhao.Activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class EditCommonWorksActivity extends BaseActivity {

    private ImageView mMIvBack;
    private TextView mMTitle;
    private TextView mMTvDelete;
    private RelativeLayout mMRlTitle;
    private EditText mEt;
    private TextView mSubmit;
    private String type;
    private String content;
    private String editId;
    /**
     * Number of phrases on the list screen. It is 0 when the extra is absent, as with the add
     * button before the list loads.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        editId = getIntent().getStringExtra("editId");
        size = getIntent().getIntExtra("size", 0);
        setContentView(R.layout.activity_edit_common_works);
        initView();
        initData();
    }

    private void initData() {
        mSubmit.setOnClickListener(view -> {
            String trim = mEt.getText().toString().trim();
            // Text that is empty after trimming, such as three spaces, is rejected before any
            // request.
            if (TextUtils.isEmpty(trim)) {
                EditCommonWorksActivity.this.showMessage("内容不能为空");
                return;
            }
            Map<String, String> arg = new HashMap<>();
            arg.put("content", trim);
            // Edit needs both type "edit" and a non-empty editId. Type "edit" with an empty id
            // falls through to add, and no id is put in the body.
            if (!TextUtils.isEmpty(editId) && "edit".equals(type)) {
                arg.put("id", editId);
            }
            // The body is the map as JSON, holding a content key and, in edit mode, an id key.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(arg));
            // The same condition as above picks the endpoint, so the body and the call always
            // agree.
            if (!TextUtils.isEmpty(editId) && "edit".equals(type)) {
                NetApi.editCommonWorks(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        showMessage("编辑成功");
                        // Finishing returns to the list, whose onResume reloads it; failures keep
                        // the screen open for another try.
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                        showMessage(errorBean.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        showMessage("操作失败-ECW0002");
                    }
                }));
            } else {
                NetApi.addCommonWorks(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        showMessage("添加成功");
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                        showMessage(errorBean.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        showMessage("操作失败-ECW0003");
                    }
                }));
            }
        });

        // The button is shown only in edit mode, so editId is the phrase on screen; the id goes as
        // a plain map, not a JSON body.
        mMTvDelete.setOnClickListener(view -> {
            Map<String, String> arg = new HashMap<>();
            arg.put("id", editId);
            NetApi.deleteCommonWorks(arg, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    EditCommonWorksActivity.this.showMessage("删除成功");
                    finish();
                }

                @Override
                public void onFault(String errorMsg) {
                    NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                    EditCommonWorksActivity.this.showMessage(errorBean.getMessage());
                }

                @Override
                public void onNetError(String msg) {
                    EditCommonWorksActivity.this.showMessage("内部错误-ECW0001");
                }
            }));
        });
    }

    private void initView() {
        mMIvBack = (ImageView) findViewById(R.id.mIvBack);
        mEt = (EditText) findViewById(R.id.mEt);
        mMIvBack.setOnClickListener(view -> {
            finish();
        });
        mMTitle = (TextView) findViewById(R.id.mTitle);
        mMTvDelete = (TextView) findViewById(R.id.mTvDelete);
        mMRlTitle = (RelativeLayout) findViewById(R.id.mRlTitle);
        mSubmit = (TextView) findViewById(R.id.mSubmit);
        // In add mode, content arrives as an empty string, leaving the field blank.
        mEt.setText(content);
        // Delete shows only when editing and more than one phrase exists. With size 1 it is
        // hidden, so the last phrase can't be deleted here.
        if ("edit".equals(type)) {
            mMTitle.setText("编辑常用语");
            if (size > 1) {
                mMTvDelete.setVisibility(View.VISIBLE);
            }else {
                mMTvDelete.setVisibility(View.GONE);
            }
        }else {
            mMTitle.setText("添加常用语");
            mMTvDelete.setVisibility(View.GONE);
        }
    }
}
