/*
 * Shows the user's saved common phrases, fetched from the server, and opens
 * EditCommonWorksActivity to add a phrase or edit one. The list is requested in onResume, so it
 * loads on first show and again whenever the editor finishes and this screen comes back to the
 * front. Each successful load rebuilds the adapter. It also replaces the add button's click
 * handler with one that passes the current count as "size".
 */
package student.com.lemondm.yixiaozhao.Activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import student.com.lemondm.yixiaozhao.Bean.CommonWorksBean;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;

public class CommonWorksSettingActivity extends BaseActivity {

    private ImageView mMIvBack;
    private TextView mMTvAdd;
    private RecyclerView mMRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_works_setting);
        initView();
    }

    private void initView() {
        mMIvBack = (ImageView) findViewById(R.id.mIvBack);
        mMTvAdd = (TextView) findViewById(R.id.mTvAdd);
        mMRv = (RecyclerView) findViewById(R.id.mRv);
        mMIvBack.setOnClickListener(view -> {
            finish();
        });
        mMRv.setLayoutManager(new LinearLayoutManager(this));
        // This handler is used only until the first list load succeeds. It sends no "size", so the
        // editor reads its default of 0, which matters only in edit mode.
        mMTvAdd.setOnClickListener(view -> {
            startActivity(new Intent(this,EditCommonWorksActivity.class).putExtra("type","add")
            .putExtra("content","")
            .putExtra("editId",""));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate is what refreshes the list after an add, edit or
        // delete in the editor.
        getCommonWorkdList();
    }

    private void getCommonWorkdList() {
        NetApi.getCommonWorksList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                CommonWorksBean commonWorksBean = new Gson().fromJson(result, CommonWorksBean.class);
                // The add button shows while the list has at most 9 entries. With 9 it stays
                // visible and a tenth can be added; with 10 it is hidden.
                if (commonWorksBean.result.size()<=9){
                    mMTvAdd.setVisibility(View.VISIBLE);
                }else {
                    mMTvAdd.setVisibility(View.GONE);
                }
                mMTvAdd.setOnClickListener(view -> {
                    startActivity(new Intent(CommonWorksSettingActivity.this,EditCommonWorksActivity.class).putExtra("type","add")
                            .putExtra("content","")
                            .putExtra("editId","")
                            .putExtra("size",commonWorksBean.result.size()));
                });
                // A new adapter is built on every load, so the rows match the latest server list.
                mMRv.setAdapter(new CommonAdapter<CommonWorksBean.ResultBean>(CommonWorksSettingActivity.this,R.layout.chat_common_works_item,commonWorksBean.result) {
                    @Override
                    protected void convert(ViewHolder holder, CommonWorksBean.ResultBean resultBean, int position) {
                        holder.setText(R.id.mTv,resultBean.content);
                        holder.setVisible(R.id.mIvEdit,true);
                        holder.setOnClickListener(R.id.mIvEdit, view -> {
                            // Null or empty content is passed on as an empty string, so the editor
                            // always receives a string under "content".
                            String content="";
                            if (!TextUtils.isEmpty(resultBean.content)){
                                content=resultBean.content;
                            }
                            // The count lets the editor hide its delete button when this is the
                            // only entry.
                            startActivity(new Intent(CommonWorksSettingActivity.this,EditCommonWorksActivity.class).putExtra("type","edit")
                                    .putExtra("content",content)
                                    .putExtra("editId",resultBean.id)
                            .putExtra("size",commonWorksBean.result.size()));
                        });
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                // A server-side failure shows its message and closes the screen, while a network
                // error below only shows a message and leaves the screen open.
                NetErrorBean errorBean = new Gson().fromJson(errorMsg, NetErrorBean.class);
                CommonWorksSettingActivity.this.showMessage(errorBean.getMessage());
                finish();
            }

            @Override
            public void onNetError(String msg) {
                CommonWorksSettingActivity.this.showMessage("内部错误-CWS0001");
            }
        }));
    }
}
