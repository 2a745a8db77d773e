/*
 * Shows a company home page: a banner of company images, logo, name, industry, nature and size,
 * above two switchable panes for the company profile and its positions. onCreate reads the company
 * id, an undersId and an ongoing flag from the intent. It then loads the page through the student
 * or the teacher endpoint, depending on the signed-in account. Both loaders parse the JSON into
 * CompanyHomeBean, fill the header, create both fragments and show the profile pane; until then
 * the fragment list is empty and tab taps do nothing. Students also get a collect toggle whose
 * label follows the isCollect flag.
 */
package student.com.lemondm.yixiaozhao.Activity.Job;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Bean.CompanyHomeBean;
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean;
import student.com.lemondm.yixiaozhao.Fragments.Company.CompanyInfoFragment;
import student.com.lemondm.yixiaozhao.Fragments.Company.CompanyPositionFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.BannerImageAdapter;
import student.com.lemondm.yixiaozhao.Utils.Fragment.BackHandlerHelper;
import student.com.lemondm.yixiaozhao.Utils.Fragment.FragmentsUtil;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.CustomBanner;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView mCompanyLogo;
    private TextView mCompanyCount;
    private TextView mCompanyType;
    private TextView mCompanyNatrue;
    private TextView mCompanyName;
    private TextView mMore;

    /**
     * Tab labels in pane order (index 0 profile, 1 positions), kept parallel to viewList and
     * fragments so setSelected can use one index for all three.
     */
    private List<TextView> textList;
    private List<View> viewList;
    /**
     * Stays empty until a load succeeds, then holds the profile fragment at 0 and the positions
     * fragment at 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept as a field so onBackPressed can offer the back press to it.
     */
    private CompanyInfoFragment companyInfoFragment;
    /**
     * Collect state as reported by the server, flipped locally only after a toggle request
     * succeeds.
     */
    private boolean isCollect;
    private String companyId;
    private CustomBanner mBanner;


    /**
     * Read from the "isongoning" extra, 0 when absent, and passed unchanged to the positions
     * fragment along with undersId.
     */
    private int isOngoing;
    private String undersId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        companyId = getIntent().getStringExtra("id");
        undersId = getIntent().getStringExtra("undersId");
        isOngoing = getIntent().getIntExtra("isongoning", 0);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.mTitle)).setText("企业主页");
        mMore = findViewById(R.id.mMore);
        mMore.setOnClickListener(this);
        // Only students have the collect button made visible; for other accounts its visibility is
        // whatever the layout sets.
        if (AccountManager.INSTANCE.isStudent()) {
            mMore.setVisibility(View.VISIBLE);
        }
        mBanner = findViewById(R.id.mBanner);
        mCompanyLogo = findViewById(R.id.mCompanyLogo);
        mCompanyName = findViewById(R.id.mCompanyName);
        mCompanyType = findViewById(R.id.mCompanyType);
        mCompanyCount = findViewById(R.id.mCompanyCount);
        mCompanyNatrue = findViewById(R.id.mCompanyNatrue);

        LinearLayout mCompanyIntroduce = findViewById(R.id.mCompanyIntroduce);
        mCompanyIntroduce.setOnClickListener(this);
        TextView mCompanyIntroduceText = findViewById(R.id.mCompanyIntroduceText);
        View mCompanyIntroduceIndicator = findViewById(R.id.mCompanyIntroduceIndicator);

        LinearLayout mCompanyPosition = findViewById(R.id.mCompanyPosition);
        mCompanyPosition.setOnClickListener(this);
        TextView mCompanyPositionText = findViewById(R.id.mCompanyPositionText);
        View mCompanyPositionIndicator = findViewById(R.id.mCompanyPositionIndicator);

        // The order here fixes the tab indices that onClick and setSelected rely on.
        textList = new ArrayList<>();
        textList.add(mCompanyIntroduceText);
        textList.add(mCompanyPositionText);

        viewList = new ArrayList<>();
        viewList.add(mCompanyIntroduceIndicator);
        viewList.add(mCompanyPositionIndicator);
    }

    private void initData() {
        // The same account check picks the endpoint; of the two loaders, only the student one sets
        // the collect label.
        if (AccountManager.INSTANCE.isStudent()){
            getStucompany();
        } else {
            getTeacompany();
        }
    }

    private void getTeacompany() {
        Map<String, String> param = new HashMap<>();
        param.put("companyId", companyId);
        NetApi.teaCompanyHome(param, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("companyHome===", "onSuccess===" + result);
                Gson gson = new Gson();
                CompanyHomeBean companyHomeBean = gson.fromJson(result, CompanyHomeBean.class);
                // An empty image list hides the banner instead of starting it with no pages.
                if (companyHomeBean.getResult().getCompanyImages().size() > 0) {
                    List<ImageBannerBean> mBannerList = new ArrayList<>();
                    for (int i = 0; i < companyHomeBean.getResult().getCompanyImages().size(); i++) {
                        // Each banner entry carries the url, real name, the numeric id as text and
                        // its position i, e.g. the third image gets index 2.
                        mBannerList.add(new ImageBannerBean(companyHomeBean.getResult().getCompanyImages().get(i).getUrl()
                                , companyHomeBean.getResult().getCompanyImages().get(i).getRealname()
                                , Long.toString(companyHomeBean.getResult().getCompanyImages().get(i).getId()), i));
                    }
                    mBanner.setAdapter(new BannerImageAdapter(mBannerList));
                    mBanner.start();
                    mBanner.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setVisibility(View.GONE);
                }

                String Logo = companyHomeBean.getResult().getLogo();
                String Name = companyHomeBean.getResult().getName();
                String indName = companyHomeBean.getResult().getIndName();
                String natureName = companyHomeBean.getResult().getNatureName();

                isCollect = companyHomeBean.getResult().isIsCollect();

                ImageLoad.loadImageLogo(Logo, mCompanyLogo);
                // Scale codes 1 to 6 map to head-count ranges, e.g. 4 shows "50~200人"; any other
                // code leaves the count text as it was.
                switch (companyHomeBean.getResult().getScale()) {
                    case 1:
                        mCompanyCount.setText("10人以下");
                        break;
                    case 2:
                        mCompanyCount.setText("10~20人");
                        break;
                    case 3:
                        mCompanyCount.setText("20~50人");
                        break;
                    case 4:
                        mCompanyCount.setText("50~200人");
                        break;
                    case 5:
                        mCompanyCount.setText("200~1000人");
                        break;
                    case 6:
                        mCompanyCount.setText("1000人以上");
                        break;
                    default:
                        break;
                }
                mCompanyName.setText(Name);
                mCompanyType.setText(indName);
                mCompanyNatrue.setText(natureName);
                // Fragments are built only after the data arrives, since the profile pane takes
                // the parsed bean; setSelected(0) then shows it.
                companyInfoFragment = new CompanyInfoFragment(companyHomeBean);
                CompanyPositionFragment mPositionFragment = new CompanyPositionFragment(companyId, isOngoing, undersId);
                fragments.add(companyInfoFragment);
                fragments.add(mPositionFragment);
                setSelected(0);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("companyHome===", "onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String netErr) {
                MyLogUtils.e("companyHome===", "onNetError===" + netErr);
            }
        }));
    }

    private void getStucompany() {
        Map<String, String> param = new HashMap<>();
        param.put("companyId", companyId);
        NetApi.companyHome(param, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("companyHome===", "onSuccess===" + result);

                Gson gson = new Gson();
                CompanyHomeBean companyHomeBean = gson.fromJson(result, CompanyHomeBean.class);
                if (companyHomeBean.getResult().getCompanyImages().size() > 0) {
                    List<ImageBannerBean> mBannerList = new ArrayList<>();
                    for (int i = 0; i < companyHomeBean.getResult().getCompanyImages().size(); i++) {
                        mBannerList.add(new ImageBannerBean(companyHomeBean.getResult().getCompanyImages().get(i).getUrl()
                                , companyHomeBean.getResult().getCompanyImages().get(i).getRealname()
                                , Long.toString(companyHomeBean.getResult().getCompanyImages().get(i).getId()), i));
                    }
                    mBanner.setAdapter(new BannerImageAdapter(mBannerList));
                    mBanner.start();
                    mBanner.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setVisibility(View.GONE);
                }

                String Logo = companyHomeBean.getResult().getLogo();
                String Name = companyHomeBean.getResult().getName();
                String indName = companyHomeBean.getResult().getIndName();
                String natureName = companyHomeBean.getResult().getNatureName();

                // Set before the label so the button offers the opposite action: a collected
                // company shows the cancel text, otherwise the collect text.
                isCollect = companyHomeBean.getResult().isIsCollect();

                if (isCollect) {
                    mMore.setText("取消收藏");
                } else {
                    mMore.setText("收藏");
                }
                ImageLoad.loadImageLogo(Logo, mCompanyLogo);
                mCompanyName.setText(Name);
                mCompanyType.setText(indName);
                switch (companyHomeBean.getResult().getScale()) {
                    case 1:
                        mCompanyCount.setText("10人以下");
                        break;
                    case 2:
                        mCompanyCount.setText("10~20人");
                        break;
                    case 3:
                        mCompanyCount.setText("20~50人");
                        break;
                    case 4:
                        mCompanyCount.setText("50~200人");
                        break;
                    case 5:
                        mCompanyCount.setText("200~1000人");
                        break;
                    case 6:
                        mCompanyCount.setText("1000人以上");
                        break;
                    default:
                        break;
                }
                mCompanyNatrue.setText(natureName);
                companyInfoFragment = new CompanyInfoFragment(companyHomeBean);
                // The positions fragment gets only the intent values, not the parsed bean.
                CompanyPositionFragment mPositionFragment = new CompanyPositionFragment(companyId, isOngoing, undersId);
                fragments.add(companyInfoFragment);
                fragments.add(mPositionFragment);
                setSelected(0);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("companyHome===", "onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String netErr) {
                MyLogUtils.e("companyHome===", "onNetError===" + netErr);
            }
        }));
    }

    /**
     * 切换选中的tab
     */
    private void setSelected(int i) {
        // Covers the window before a load succeeds, when fragments.get(j) would find an empty
        // list.
        if (fragments.isEmpty()) {
            return;
        }
        // Walks every tab: the chosen one is highlighted, shows its indicator and has its fragment
        // placed into R.id.mFrame, while the rest are cleared and their indicators hidden; e.g. i
        // = 1 deselects the profile label and swaps in the positions fragment.
        for (int j = 0; j < textList.size(); j++) {
            if (i == j) {
                textList.get(j).setSelected(true);
                viewList.get(j).setVisibility(View.VISIBLE);
                FragmentsUtil.replaceFragment(this, R.id.mFrame, fragments.get(j));
            } else {
                textList.get(j).setSelected(false);
                viewList.get(j).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCompanyIntroduce:
                setSelected(0);
                break;
            case R.id.mCompanyPosition:
                setSelected(1);
                break;
            case R.id.mMore:
                isCollect();
                break;
            case R.id.iv_back:
                ActivityCollector.finishActivity(this);
                break;
            default:
                break;
        }
    }

    private void isCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        // collectStatus is the requested new state: "0" to remove a collected company, "1" to add
        // one.
        if (isCollect) {
            map.put("collectStatus", "0");
        } else {
            map.put("collectStatus", "1");
        }

        NetApi.collectNewCompany(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Flips and relabels only on success; e.g. a collected company (true) sends "0"
                // and on success becomes false with the collect label. Faults and network errors
                // leave both the flag and the label unchanged.
                isCollect = !isCollect;
                if (isCollect) {
                    mMore.setText("取消收藏");
                } else {
                    mMore.setText("收藏");
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String netErr) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        // BackHandlerHelper is asked first at activity level; if it reports nothing handled, the
        // page closes through ActivityCollector.
        boolean handled = BackHandlerHelper.handleBackPress(this);
        MyLogUtils.e("isFullscreen======", "Activity++handleBackPress++拦截+++++" + handled);
        if (!handled) {
            MyLogUtils.e("isFullscreen======", "Activity++++拦截+++++");
            ActivityCollector.finishActivity(this);
        } else if (!BackHandlerHelper.handleBackPress(companyInfoFragment)) {
            ActivityCollector.finishActivity(this);
        }
    }
}
