/*
 * Shows one offer fetched by its id and lets the student act on it. onCreate reads the offer id
 * and the entry source from the intent, and initView sets the notice text according to that
 * source. initData requests the offer, fills the detail fields and passes the status to
 * initButtonClick, which decides which buttons appear and what they do. Each action first asks for
 * confirmation in a popup, then calls the matching API with the same offer id. On success it calls
 * initData again, so the fields and buttons are rebuilt from the new server status.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import student.com.lemondm.yixiaozhao.Bean.OfferInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

public class OfferInfoActivity extends BaseActivity {
    //offer详情
    private LinearLayout mOfferLin;

    private TextView mDepartment;//部门
    private TextView mPositionName;//职位名称
    private TextView mTvAleart;//注意！：每人最后只可接受一份offer
    private TextView mSalary;//薪资及福利信息
    private TextView mDate;//入职时间
    private TextView mCity;//地址
    private TextView mAddress;//具体地址
    private TextView mJobRequirements;//岗位要求
    private TextView mRefuse;//拒绝|放弃
    private TextView mAccept;//接受|三方协议

    private String mId;//offer id
    private int mType;
    /**
     * Holds the entry source from the intent. It is set to an empty string when absent, so the
     * equals checks in initView and initButtonClick never see null.
     */
    private String form;//聊天教室跳转过来的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_info);

        mId = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("type",-1);
        form = getIntent().getStringExtra("form");
        if (form == null){
            form = "";
        }

        initView();
        initData();
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("offer详情");

        mDepartment = (TextView) findViewById(R.id.mDepartment);//部门
        mPositionName = (TextView) findViewById(R.id.mPositionName);//职位名称
        mTvAleart = (TextView) findViewById(R.id.mTvAleart);//注意！：每人最后只可接受一份offer
        mSalary = (TextView) findViewById(R.id.mSalary);//薪资及福利信息
        mDate = (TextView) findViewById(R.id.mDate);//入职时间
        mCity = (TextView) findViewById(R.id.mCity);//地址
        mAddress = (TextView) findViewById(R.id.mAddress);//具体地址
        mJobRequirements = (TextView) findViewById(R.id.mJobRequirements);//岗位要求
        mRefuse = (TextView) findViewById(R.id.mRefuse);//拒绝|放弃
        mAccept = (TextView) findViewById(R.id.mAccept);//接受|三方协议
        mOfferLin = (LinearLayout) findViewById(R.id.mOfferLin);//按钮布局
        // When the screen is opened from the chat room, the button row is hidden and the notice
        // tells the student to accept or reject elsewhere. Otherwise the notice only warns that
        // one offer can be accepted and that HR should be told before giving up.
        if (form.equals("chatRoom")){//聊天教室跳转过来的
            mOfferLin.setVisibility(View.GONE);
            mTvAleart.setText("恭喜你收到该企业offer,请至协议室进行接受或者拒绝操作。注意每人最后只可接受一份offer");
        }else{
            mTvAleart.setText("注意每人最后只可接受一份offer,如需放弃请事先告知HR。");
        }
    }

    private void initData(){
        Map<String,String> params = new HashMap<>();
        // The fetch depends only on the offer id, so initData can be rerun after every action to
        // reload the latest state.
        params.put("offerId",mId);
        NetApi.getNewOffer(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getNewOffer=====","onSuccess====="+result);
                Gson gson = new Gson();
                // The response is parsed as OfferInfoBean, and its result object feeds every field
                // below.
                OfferInfoBean bean = gson.fromJson(result, OfferInfoBean.class);

                mDepartment.setText(bean.getResult().getDepartment());
                mPositionName.setText(bean.getResult().getPosition());
                mSalary.setText(bean.getResult().getSalary());
                mDate.setText(bean.getResult().getEntryTime());
                mCity.setText(bean.getResult().getCity());
                mAddress.setText(bean.getResult().getAddress());
                // An empty notice leaves the text the requirements view already holds instead of
                // blanking it.
                if (!TextUtils.isEmpty(bean.getResult().getNotice())) {
                    mJobRequirements.setText(bean.getResult().getNotice());
                }
                // The status string drives which buttons appear. It is compared as text against
                // "1" and "2".
                initButtonClick(bean.getResult().getStatus());
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getNewOffer=====","onFault====="+errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getNewOffer=====","onNetError====="+errorMsg);
            }
        }));
    }

    private void initButtonClick(String status){
        // The row is hidden first, so any status other than 1 or 2, a chat-room entry or a missing
        // status all end with no buttons. It also means a rerun after an action clears the buttons
        // the old status showed.
        mOfferLin.setVisibility(View.GONE);

        if (form.equals("chatRoom")){//聊天教室跳转过来的
            return;
        }
        // A null or empty status shows an internal error code to the user and leaves the row
        // hidden.
        if (TextUtils.isEmpty(status)){
            showMessage("内部错误-OA0001");
            return;
        }
        // Status 1 offers reject and accept. Both lambdas only open a confirmation popup, and
        // nothing is sent until the user confirms there.
        if (status.equals("1")){//拒绝     接受
            mRefuse.setText("拒绝");
            mRefuse.setOnClickListener(view -> rectOffer());
            mAccept.setText("接受");
            mAccept.setOnClickListener(view -> agreeOffer());
            mOfferLin.setVisibility(View.VISIBLE);
        }
        // Status 2 offers give up and the agreement button. The second button makes itself visible
        // here and opens an information popup instead of calling the server.
        if (status.equals("2")){//放弃     三方协议
            mRefuse.setText("放弃");
            mRefuse.setOnClickListener(view -> giceUpOffer());
            mAccept.setVisibility(View.VISIBLE);
            mAccept.setText("三方协议");
            // The popup uses a one-button layout and can't be dismissed with back or an outside
            // touch. Its confirm action copies the portal address to the clipboard and shows a
            // toast.
            mAccept.setOnClickListener(view -> {
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm("", "为了方便操作，请至易校招学生端后台上传三方协议。网址：http://portal.example", "", "复制网址",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The clipboard entry is plain text with a fixed label,
                                        // and it replaces what the clipboard held before.
                                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText("Label", "http://portal.example");
                                        cm.setPrimaryClip(mClipData);
                                        Toast.makeText(OfferInfoActivity.this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                                    }
                                }, null, false,R.layout.my_confim_popup_onebt)
                        .show();
            });
            mOfferLin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Give-up flow: after confirmation it posts the offer id to giveUpOffer. Success reloads the
     * offer through initData. A fault is parsed as NetErrorBean JSON and its message is passed to
     * showMessage. A network error is ignored, which leaves the screen unchanged.
     */
    private void giceUpOffer(){
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                .asConfirm("","建议放弃offer前主动告知企业HR,否则会影响个人星级评价",
                        "关闭","确认放弃",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //点击确定
                                Map<String,String> params = new HashMap<>();
                                params.put("offerId",mId);
                                NetApi.giveUpOffer(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        initData();
                                    }

                                    @Override
                                    public void onFault(String errorMsg) {
                                        Gson gson = new Gson();
                                        // The fault text is expected to be a JSON error body, and
                                        // its message field is what the user sees.
                                        NetErrorBean bean = gson.fromJson(errorMsg, NetErrorBean.class);
                                        showMessage(bean.getMessage());
                                    }

                                    @Override
                                    public void onNetError(String errorMsg) {

                                    }
                                }));
                            }
                        }, null,false,R.layout.my_confim_popup)
                .show();
    }

    /**
     * Accept flow: it has the same shape as the give-up flow and posts the offer id to agreeOffer.
     * A fault, however, is shown in a one-button popup, so the server's message stays on screen
     * until the user dismisses it.
     */
    private void agreeOffer(){
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                .asConfirm("","注意每人最后只可以接受一份offer，如需放弃请事先告知HR",
                        "再想想","接受",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //点击确定
                                Map<String,String> params = new HashMap<>();
                                params.put("offerId",mId);
                                NetApi.agreeOffer(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        initData();
                                    }

                                    @Override
                                    public void onFault(String errorMsg) {
                                        Gson gson = new Gson();
                                        NetErrorBean bean = gson.fromJson(errorMsg, NetErrorBean.class);
                                        // The popup has no cancel text and no confirm callback, so
                                        // its single button only closes it.
                                        new XPopup.Builder(OfferInfoActivity.this)
                                                .isDestroyOnDismiss(true)
                                                .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                                                .asConfirm("",bean.getMessage(),
                                                        null,"知道了",
                                                        null, null, false,R.layout.my_confim_popup_onebt)
                                                .show();
                                    }

                                    @Override
                                    public void onNetError(String errorMsg) {

                                    }
                                }));
                            }
                        }, null,false,R.layout.my_confim_popup)
                .show();
    }

    /**
     * Reject flow: it confirms with a prompt warning that a rejected offer can't be accepted
     * again, then posts the offer id to rejectOffer. Every outcome is logged. Success reloads the
     * offer, and a fault shows the server message in a one-button popup.
     */
    private void rectOffer(){
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                .asConfirm("","是否确认拒绝该offer，拒绝后的offer不可再次接受",
                        "再想想","拒绝",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Map<String,String> params = new HashMap<>();
                                params.put("offerId",mId);
                                NetApi.rejectOffer(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        MyLogUtils.e("rejectOffer=======","onSuccess===="+result);
                                        // Reloading after the rejection fetches the new status,
                                        // and initButtonClick then hides the row unless that
                                        // status is 1 or 2.
                                        initData();
                                    }

                                    @Override
                                    public void onFault(String errorMsg) {
                                        MyLogUtils.e("rejectOffer=======","onFault===="+errorMsg);
                                        Gson gson = new Gson();
                                        NetErrorBean bean = gson.fromJson(errorMsg, NetErrorBean.class);
                                        new XPopup.Builder(OfferInfoActivity.this)
                                                .isDestroyOnDismiss(true)
                                                .isDestroyOnDismiss(true)//对于只使用一次的弹窗，推荐设置这个
                                                .asConfirm("",bean.getMessage(),
                                                        null,"知道了",
                                                        null, null, false,R.layout.my_confim_popup_onebt)
                                                .show();
                                    }

                                    @Override
                                    public void onNetError(String errorMsg) {
                                        MyLogUtils.e("rejectOffer=======","onNetError===="+errorMsg);
                                    }
                                }));

                            }
                        }, null,false,R.layout.my_confim_popup)
                .show();
    }

    //offer状态改变     true 接受
    private void isAccept(boolean isAccept){
        Map<String,String> params = new HashMap<>();
        params.put("offerId",mId);
        if (isAccept){
            params.put("status","3");
        }else{
            params.put("status","4");
        }
        NetApi.putOfferStatus(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("offer+=======",result);
                mOfferLin.setVisibility(View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(OfferInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        }));
    }
}
