/*
 * Shows a knowledge home page as one list, with a banner header, an optional school-course header
 * and a title header above paged hot-recommendation rows. onCreateView sets up the list and
 * paging, then asks for banners; only when that reply has a result does initComp add the headers
 * and fire its own first-page request. The shared pageNum drives paging: load-more raises it, a
 * failed page rolls it back, and onResume resets it to 1 and reloads page 1, which replaces the
 * rows. Tapping a hot row or a school item opens its detail screen with the item's id.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.HotRecommendListBean;
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean;
import student.com.lemondm.yixiaozhao.Bean.RecBannerBean;
import student.com.lemondm.yixiaozhao.Bean.SchoolKnowListBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.BannerImageAdapter;

public class KnowChildHomeFragment extends BaseFragment {
    private RecyclerView mMRecyclerView;
    /**
     * Page to ask for next. It is a boxed Integer compared with int literals, so the checks unbox
     * it. It starts at 1 and never drops below 1.
     */
    private Integer pageNum = 1;
    private HotRecAdapter hotRecAdapter;

    public static KnowChildHomeFragment newInstance() {
        return new KnowChildHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_know_child_home, container, false);
        initView(view);
        // initView must run first, because initData's callback leads into initComp, which adds
        // headers to hotRecAdapter.
        initData();
        return view;
    }

    private void initData() {
        NetApi.getRecBannerList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RecBannerBean recBannerBean = gson.fromJson(result, RecBannerBean.class);
                if (null != recBannerBean.result) {
                    initComp(recBannerBean.result);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));
    }

    private void initView(View view) {
        mMRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mMRecyclerView.setLayoutManager(manager);
        hotRecAdapter = new HotRecAdapter(R.layout.item_know_hot);
        mMRecyclerView.setAdapter(hotRecAdapter);
        // Auto load-more fires onLoadMore when the user nears the end, and that raises pageNum
        // before fetching, so page 2 is the first page it asks for.
        hotRecAdapter.getLoadMoreModule().setAutoLoadMore(true);
        hotRecAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum = pageNum + 1;
                getData();
            }
        });
        hotRecAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The listener is typed with wildcards, so getItem(i) has to be cast to the hot
                // record type.
                HotRecommendListBean.ResultBean.RecordsBean item = (HotRecommendListBean.ResultBean.RecordsBean) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(getActivity(), KnowledgeClassroomInfoActivity.class);
                intent.putExtra("id",item.id);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("pageNum", pageNum);
        // Ten rows per page. The size check in onSuccess uses the same 10 to tell whether more
        // pages exist.
        hashmap.put("pageSize", "10");
        NetApi.queryHotRecommendList(hashmap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HotRecommendListBean hotRecommendListBean = gson.fromJson(result, HotRecommendListBean.class);
                if (null != hotRecommendListBean.result.records) {
                    // Page 1 replaces all rows and later pages append, so a reload on resume never
                    // stacks copies onto the old rows.
                    if (pageNum == 1) {
                        hotRecAdapter.setNewInstance(hotRecommendListBean.result.records);
                    } else {
                        hotRecAdapter.addData(hotRecommendListBean.result.records);
                    }
                }
                // A short or missing page ends paging. For example, page 3 with 7 rows appends
                // them and calls loadMoreEnd, so page 4 is never asked for. A full 10 rows calls
                // loadMoreComplete and allows another load.
                if (hotRecommendListBean.result.records == null || hotRecommendListBean.result.records.size() < 10) {
                    hotRecAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    hotRecAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                onPageFailed();
            }

            @Override
            public void onNetError(String msg) {
                onPageFailed();
            }
        }));
    }

    /**
     * Undoes the load-more increment so a retry asks for the same page. If page 3 fails, pageNum
     * goes back to 2 and the next load-more raises it to 3 again; page 1 stays 1. loadMoreFail
     * then puts the footer into its failed state.
     */
    private void onPageFailed() {
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        hotRecAdapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Takes the banner list. It requests the first page to fill the list while it is still empty,
     * then adds the headers.
     */
    private void initComp(ArrayList<RecBannerBean.ResultBean> result) {
        //添加头布局到recycle里面
        //添加数据
        //检索recommend数据及listener，设置setadapter监听
        HashMap<String, Object> hashmap = new HashMap<>();
        // Always asks for page 1 whatever pageNum holds, and its reply leaves the load-more state
        // untouched.
        hashmap.put("pageNum", 1);
        hashmap.put("pageSize", "10");
        NetApi.queryHotRecommendList(hashmap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HotRecommendListBean hotRecommendListBean = gson.fromJson(result, HotRecommendListBean.class);
                // Only fills an empty list while still on page 1. A reply that lands after
                // onResume's getData or a load-more page has already filled rows is dropped rather
                // than written over them.
                if (pageNum == 1 && hotRecAdapter.getData().isEmpty()) {
                    hotRecAdapter.setNewInstance(hotRecommendListBean.result.records);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String msg) {

            }
        }));

        List<ImageBannerBean> mImageBanner = new ArrayList<>();
        // Banner items are built in reply order, with the loop index passed as the fourth
        // argument.
        for (int i = 0; i < result.size(); i++) {
            mImageBanner.add(new ImageBannerBean(result.get(i).imgUrl, result.get(i).title, result.get(i).id, i));
        }
        // Inflating against mMRecyclerView with attach set to false gives the header the list's
        // layout params without adding it to the list; addHeaderView places it.
        View headerView = getLayoutInflater().inflate(R.layout.rec_header_banner_view, mMRecyclerView, false);
        Banner mBanner;
        mBanner = headerView.findViewById(R.id.mBanner);
        mBanner.setAdapter(new BannerImageAdapter(mImageBanner));
        mBanner.setBannerRound2(5.5f);
        mBanner.start();
        mBanner.setBannerGalleryEffect(18, 10);
        // The banner is added before the school request below can reply, so it is always the first
        // header, followed by the school header and then the title header.
        hotRecAdapter.addHeaderView(headerView);
        // When the hot list came in first, the headers go in above the rows shown: back to the top.
        mMRecyclerView.scrollToPosition(0);


        NetApi.queryHotSchoolKnowList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SchoolKnowListBean schoolKnowListBean = gson.fromJson(result, SchoolKnowListBean.class);
                if (schoolKnowListBean.result.size() > 0) {
                    //添加列表谊听
                    View myschool_teach_headerView = getLayoutInflater().inflate(R.layout.rec_header_myschool_teach_view, mMRecyclerView, false);
                    RelativeLayout mRlRight;
                    mRlRight = myschool_teach_headerView.findViewById(R.id.mRlRight);
                    mRlRight.setOnClickListener(view -> {
                        startActivity(new Intent(getActivity(), MySchoolTeachListActivity.class));
                    });
                    RecyclerView mSchoolTeachRecycler;
                    mSchoolTeachRecycler = myschool_teach_headerView.findViewById(R.id.mSchoolTeachRecycler);
                    mSchoolTeachRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    MySchoolTeachAdapter mySchoolTeachAdapter = new MySchoolTeachAdapter(R.layout.item_knowledge_room_myschool, schoolKnowListBean.result);
                    mSchoolTeachRecycler.setAdapter(mySchoolTeachAdapter);
                    mySchoolTeachAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Reads from the same list handed to mySchoolTeachAdapter, so position
                            // maps straight to the tapped item.
                            SchoolKnowListBean.ResultBean item = schoolKnowListBean.result.get(position);
                            Intent intent = new Intent(getActivity(), KnowledgeClassroomInfoMySchoolActivity.class);
                            intent.putExtra("id", item.id);
                            startActivity(intent);
                        }
                    });
                    hotRecAdapter.addHeaderView(myschool_teach_headerView);
                }
                // The title header is added in all three callbacks, after the school header when
                // there is one. The hot rows keep their heading even when the school request fails
                // or its list is empty.
                View hotrec_text_headerView = getLayoutInflater().inflate(R.layout.rec_header_hotrec_text_view, mMRecyclerView, false);
                hotRecAdapter.addHeaderView(hotrec_text_headerView);
            }

            @Override
            public void onFault(String errorMsg) {
                View hotrec_text_headerView = getLayoutInflater().inflate(R.layout.rec_header_hotrec_text_view, mMRecyclerView, false);
                hotRecAdapter.addHeaderView(hotrec_text_headerView);
            }

            @Override
            public void onNetError(String msg) {
                View hotrec_text_headerView = getLayoutInflater().inflate(R.layout.rec_header_hotrec_text_view, mMRecyclerView, false);
                hotRecAdapter.addHeaderView(hotrec_text_headerView);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, so page 1 is requested both here and from initComp. Each
        // return to the fragment resets paging and replaces the rows.
        pageNum =1;
        getData();
    }
}
