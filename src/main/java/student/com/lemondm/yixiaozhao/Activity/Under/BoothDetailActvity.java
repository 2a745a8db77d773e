/*
 * Shows details for the item identified by the "undersId" intent extra: an image banner on top and
 * a paged list of booths below. initData installs a scroll listener and an adapter over the shared
 * list, then starts two independent requests, initBanner and initRecyclerview. Paging state lives
 * in pageNum. The scroll listener bumps it before each load, a successful first page replaces the
 * list while later pages append, and a failed request steps it back so the next scroll retries the
 * same page. The banner is shown only when the accessory request returns at least one image.
 */
package student.com.lemondm.yixiaozhao.Activity.Under;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Activity.BigPhotoViewActivity;
import student.com.lemondm.yixiaozhao.Bean.BoothBannerBean;
import student.com.lemondm.yixiaozhao.Bean.BoothItemBean;
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.BannerImageAdapter;
import student.com.lemondm.yixiaozhao.View.CustomBanner;

public class BoothDetailActvity extends BaseActivity {
    private String undersId;
    private CustomBanner mBanner;
    private RecyclerView mRv;
    /**
     * Page to request, starting at 1. Values above 1 are reached only through the scroll listener,
     * and the failure callbacks roll it back.
     */
    private Integer pageNum=1;
    /**
     * Backing list shared with the adapter. It is changed in place so that notifyDataSetChanged
     * picks up the new rows without a new adapter.
     */
    private ArrayList<BoothItemBean.ResultDTO.RecordsDTO> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booth_detail_actvity);
        undersId = getIntent().getStringExtra("undersId");
        initView();
        initData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.mTitle)).setText("展位信息");
        mBanner = findViewById(R.id.mBanner);
        mRv = findViewById(R.id.mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = recyclerView.getAdapter().getItemCount();
                //当前屏幕最后一个可见项的位置
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                //滑动停止且最后一项可见时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                    pageNum++;
                    initRecyclerview();
                }
            }
        });
        mRv.setAdapter(new CommonAdapter<BoothItemBean.ResultDTO.RecordsDTO>(this, R.layout.booth_item, list) {

            @Override
            protected void convert(ViewHolder holder, BoothItemBean.ResultDTO.RecordsDTO item, int position) {
                holder.setText(R.id.mCompanyName, item.companyName);
                holder.setText(R.id.mTvIndustry, item.industry);
                // Region and booth number are joined directly, with no separator between them.
                holder.setText(R.id.mTvBoothName, item.region + item.boothNumber);
            }
        });
        initBanner();
        initRecyclerview();
    }

    private void initRecyclerview() {
        Map map = new HashMap<String, String>();
        map.put("undersId",undersId);
        map.put("pageNum",pageNum.toString());
        NetApi.getLayoutList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BoothItemBean bean = gson.fromJson(result, BoothItemBean.class);
                // Page 1 replaces the rows so a reload doesn't duplicate them; later pages append
                // after the existing rows.
                if(pageNum<=1) {
                    list.clear();
                    list.addAll(bean.result.records);
                }else {
                    list.addAll(bean.result.records);
                }
                mRv.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                // Undoes the increment from the scroll listener so the next scroll asks for the
                // same page again. Page 1 is never decremented.
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onNetError(String msg) {
                if (pageNum > 1) pageNum--;
            }
        }));
    }

    private void initBanner() {
        Map map = new HashMap<String, String>();
        map.put("undersId", undersId);
        NetApi.getAccessorys(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BoothBannerBean bean = gson.fromJson(result, BoothBannerBean.class);
                ArrayList<ImageBannerBean> imgList = new ArrayList<>();
                for (int i = 0; i < bean.result.size(); i++) {
                    // Each ImageBannerBean carries its position i, so banner positions and imgList
                    // indexes line up for the click handler below.
                    imgList.add(new ImageBannerBean(bean.result.get(i).url, bean.result.get(i).realname, bean.result.get(i).id, i));
                }
                if (imgList.size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    mBanner.setAdapter(new BannerImageAdapter(imgList));
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            //点击跳转放大图片
                            Intent intent = new Intent(BoothDetailActvity.this, BigPhotoViewActivity.class);
                            // The banner position indexes imgList directly, which relies on the
                            // banner adapter keeping the list's order.
                            intent.putExtra("imgUrl", imgList.get(position).imageUrl);
                            startActivity(intent);
                        }
                    });
                    mBanner.start();
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }

            // Request failures make no visibility change, so the banner stays as it was.
            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }


}
