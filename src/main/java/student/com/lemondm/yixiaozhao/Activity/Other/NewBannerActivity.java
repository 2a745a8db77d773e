/*
 * Shows a banner's detail as a title plus a vertical list of images, and each image can open a
 * linked screen. onCreate reads the "bannerId" extra and binds the views, then initData wires the
 * share button and requests the banner info. A share click requests a share URL for type "banner"
 * and that id, then opens DialogShare with the returned link, title and content. The banner
 * response sets the title and, when it has images, a CommonAdapter that loads each image and
 * decodes its link JSON into a type and a param that pick the target screen.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import student.com.lemondm.yixiaozhao.Bean.NetErrorBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.Under.UndersDetailActivity;
import student.com.lemondm.yixiaozhao.Bean.BannerInfoBean;
import student.com.lemondm.yixiaozhao.Bean.BannerInfoLinkBean;
import student.com.lemondm.yixiaozhao.Bean.ShareBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogShare;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

public class NewBannerActivity extends BaseActivity {

    private TextView mStateBar;
    private ImageView mMIvBack;
    private TextView mMTitle;
    private ImageView mIvShare;
    private RelativeLayout mMRlTitle;
    private RecyclerView mMRv;
    /**
     * Read from the intent and used both as the banner request id and as the share param.
     */
    private String bannerId;
    /**
     * Holds the last parsed response; the adapter reads its image list.
     */
    private BannerInfoBean bannerInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_banner);
        bannerId = getIntent().getStringExtra("bannerId");
        initView();
        initData();
    }

    private void initData() {
        // Share data is fetched again on every click and is not cached.
        mIvShare.setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("type", "banner");
            params.put("param", bannerId);
            NetApi.getShareUrl(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    ShareBean shareBean = new Gson().fromJson(result, ShareBean.class);
                    String url = shareBean.result.html;
                    String title = shareBean.result.title;
                    String content = shareBean.result.content;
                    new DialogShare(NewBannerActivity.this, url, title, content).show();
                }

                @Override
                public void onFault(String errorMsg) {
                    showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
                }

                @Override
                public void onNetError(String cause) {

                }
            }));
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("id", bannerId);
        NetApi.getBannerInfo(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                bannerInfoBean = new Gson().fromJson(result, BannerInfoBean.class);
                // A response without a result leaves the title and the list empty.
                if (bannerInfoBean.getResult() != null) {
                    mMTitle.setText(bannerInfoBean.getResult().getTitle());
                    // The adapter is set only when there is at least one image; with none, the
                    // RecyclerView is never given an adapter.
                    if (bannerInfoBean.getResult().getBannerImages() != null && bannerInfoBean.getResult().getBannerImages().size() > 0) {
                        mMRv.setAdapter(new CommonAdapter<BannerInfoBean.ResultBean.BannerImagesBean>(NewBannerActivity.this,
                                R.layout.banner_info_img_item, bannerInfoBean.getResult().getBannerImages()) {
                            @Override
                            protected void convert(ViewHolder holder, BannerInfoBean.ResultBean.BannerImagesBean resultBean, int position) {

                                ImageView mIvImg = (ImageView) holder.getView(R.id.mIvImg);
                                // Lets the image keep its aspect ratio, so its height follows the
                                // width it is given in the list.
                                mIvImg.setAdjustViewBounds(true);
                                // If the loader throws, a message is shown and the row is still
                                // bound with its click listener.
                                try {
                                    ImageLoad.loadBigImageErrLogo(resultBean.getUrl(), mIvImg);
                                } catch (Exception e) {
                                    showMessage("图片加载失败");
                                }

                                mIvImg.setOnClickListener(v -> {

                                    // The link is itself a JSON string; for example, type "201"
                                    // with a company id as param opens the company detail with
                                    // that id under "companyId".
                                    if (!TextUtils.isEmpty(resultBean.getLink())) {
                                        BannerInfoLinkBean linkBean = new Gson().fromJson(resultBean.getLink(), BannerInfoLinkBean.class);
                                        // Both type and param must be non-empty, otherwise the
                                        // click does nothing.
                                        if (linkBean != null && !TextUtils.isEmpty(linkBean.param) && !TextUtils.isEmpty(linkBean.type)) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            //链接类型：101 网页，201 公司，202 专业，301 宣讲会

                                            switch (linkBean.type) {
                                                // A web link: param is passed on as the "url" extra.
                                                case "101":
                                                    intent.setClass(context, BannerActivity.class);
                                                    intent.putExtra("url", linkBean.param);
                                                    startActivity(intent);
                                                    break;
                                                case "201":
                                                    bundle.putString("companyId", linkBean.param);
                                                    YxzRoute.INSTANCE.startActivity(context, bundle, YxzRoute.Destination.COMPANY_DETAIL, -1);
                                                    break;
                                                case "202":
                                                    bundle.putString("professionsId", linkBean.param);
                                                    YxzRoute.INSTANCE.startActivity(context, bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
                                                    break;
                                                case "301":
                                                    intent.setClass(context, UndersDetailActivity.class);
                                                    // A talk link: param is passed on as the "UnderId"
                                                    // extra.
                                                    intent.putExtra("UnderId", linkBean.param);
                                                    startActivity(intent);
                                                    break;
                                                // Type 302, like any type not listed, does nothing.
                                                case "302":
                                                    break;
                                            }

                                        }
                                    }

                                });


                            }
                        });
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                showMessage(new Gson().fromJson(errorMsg, NetErrorBean.class).getMessage());
            }

            @Override
            public void onNetError(String cause) {
                showMessage(cause);
            }
        }));


    }

    private void initView() {
        mStateBar = (TextView) findViewById(R.id.state_bar);
        mMIvBack = (ImageView) findViewById(R.id.mIvBack);
        mMTitle = (TextView) findViewById(R.id.mTitle);
        mIvShare = (ImageView) findViewById(R.id.mIvShare);
        mMRlTitle = (RelativeLayout) findViewById(R.id.mRlTitle);
        mMRv = (RecyclerView) findViewById(R.id.mRv);
        mMIvBack.setOnClickListener(v -> {
            finish();
        });
        // Set here so that the list can lay out as soon as the request callback sets its adapter.
        mMRv.setLayoutManager(new LinearLayoutManager(NewBannerActivity.this));
    }
}
