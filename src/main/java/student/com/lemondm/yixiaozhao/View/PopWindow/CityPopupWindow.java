/*
 * Shows a two-pane area picker: provinces on the left and their child areas on the right in a
 * two-column grid. When the popup is created, it loads the area tree from a student or non-student
 * endpoint, depending on AccountManager. The loader puts a "不限" entry in front of each province's
 * children. Tapping a right-hand entry records cityId and cityType and dismisses the popup, after
 * which the owner reads them through cityId() and cityType(). On a fault or network error the
 * handlers do nothing, so both lists stay empty.
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.AreaCityAdapter;
import student.com.lemondm.yixiaozhao.Adapter.AreaProvinceAdapter;
import student.com.lemondm.yixiaozhao.Bean.ProvinceBean;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollGridLayoutManager;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.View.SpacesItemDecoration;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

public class CityPopupWindow extends PartShadowPopupView {
    private Context mContext;

    public CityPopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    private RecyclerView mProvince, mCity;
    /**
     * Set both by a province tap and by a child tap, so it can hold a province id even when the
     * popup was left without picking an area.
     */
    private String cityId;
    /**
     * "1" means the whole province (the "不限" entry) and "2" means a specific child area. It stays
     * null until a right-hand entry is tapped.
     */
    private String cityType;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        mProvince = findViewById(R.id.mProvince);
        // Scrolling is switched on explicitly, so both panes scroll normally despite the layout
        // manager names.
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(mContext);
        manager.setScrollEnabled(true);
        mProvince.setLayoutManager(manager);

        mCity = findViewById(R.id.mCity);
        NoScrollGridLayoutManager manager2 = new NoScrollGridLayoutManager(mContext, 2);
        manager2.setScrollEnabled(true);
        mCity.setLayoutManager(manager2);
        mCity.addItemDecoration(new SpacesItemDecoration(2));
    }

    private void initData() {
        // Only the endpoint differs between the two branches; the parsing and wiring that follow
        // are the same.
        if (AccountManager.INSTANCE.isStudent()) {
            getStu();
        } else {
            getTea();
        }
    }

    private void getStu() {
        NetApi.getProfessionAreas(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getProfessionAreas======", "onSuccess====" + result);
                ProvinceBean areaBean = new Gson().fromJson(result, ProvinceBean.class);
                List<ProvinceBean.ResultBean> provinceList = new ArrayList<>();
                provinceList.addAll(areaBean.result);
                // The loop and the later get(0) dereference every child list and the first
                // province, so the response must contain at least one province and every child
                // list must be non-null. Example: a province with id P and children [A, B] becomes
                // ["不限"(id P), A, B].
                for (int i = 0; i < provinceList.size(); i++) {
                    ProvinceBean.ResultBean.ChildBeanX childBeanX = new ProvinceBean.ResultBean.ChildBeanX();
                    childBeanX.parentId = "";
                    childBeanX.name = "不限";
                    childBeanX.id = provinceList.get(i).id;
                    provinceList.get(i).child.add(0, childBeanX);
                }
                AreaProvinceAdapter provinceAdapter = new AreaProvinceAdapter(mContext, provinceList);
                mProvince.setAdapter(provinceAdapter);
                // Fills the right pane with the first province's children and highlights that
                // province, so the popup opens on a populated state.
                getCityList(provinceList.get(0).child);
                provinceAdapter.setSelectedIndex(0);
                provinceAdapter.setItemClickListener(new AreaProvinceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        provinceAdapter.setSelectedIndex(i);
                        // A province tap updates cityId immediately but does not dismiss the popup
                        // and does not change cityType.
                        cityId = provinceList.get(i).id;
                        if (provinceList.get(i).child != null) {
                            getCityList(provinceList.get(i).child);
                        } else {
                            Toast.makeText(mContext, "暂无下级", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onNetError(String netError) {
            }
        }));
    }

    private void getTea() {
        // Same flow as getStu, apart from the endpoint called.
        NetApi.getTeaProfessionAreas(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getProfessionAreas======", "onSuccess====" + result);
                ProvinceBean areaBean = new Gson().fromJson(result, ProvinceBean.class);
                List<ProvinceBean.ResultBean> provinceList = new ArrayList<>();
                provinceList.addAll(areaBean.result);
                for (int i = 0; i < provinceList.size(); i++) {
                    ProvinceBean.ResultBean.ChildBeanX childBeanX = new ProvinceBean.ResultBean.ChildBeanX();
                    childBeanX.parentId = "";
                    childBeanX.name = "不限";
                    childBeanX.id = provinceList.get(i).id;
                    provinceList.get(i).child.add(0, childBeanX);
                }
                AreaProvinceAdapter provinceAdapter = new AreaProvinceAdapter(mContext, provinceList);
                mProvince.setAdapter(provinceAdapter);
                getCityList(provinceList.get(0).child);
                provinceAdapter.setSelectedIndex(0);
                provinceAdapter.setItemClickListener(new AreaProvinceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        provinceAdapter.setSelectedIndex(i);
                        cityId = provinceList.get(i).id;
                        if (provinceList.get(i).child != null) {
                            getCityList(provinceList.get(i).child);
                        } else {
                            Toast.makeText(mContext, "暂无下级", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onNetError(String netError) {
            }
        }));
    }

    /**
     * Copies the list and builds a new adapter on each call, so any child selection from a
     * previously shown province is not carried over.
     */
    private void getCityList(List<ProvinceBean.ResultBean.ChildBeanX> childBeen) {
        List<ProvinceBean.ResultBean.ChildBeanX> rightList = new ArrayList<>();
        rightList.addAll(childBeen);
        AreaCityAdapter cityAdapter = new AreaCityAdapter(mContext, rightList);
        mCity.setAdapter(cityAdapter);
        cityAdapter.setItemClickListener(new AreaCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                cityAdapter.setSelectedIndex(i);
                // Index 0 is always the "不限" entry added while loading. Picking it sets cityId to
                // the province id.
                if (i == 0) {
                    cityType = "1";
                    cityId = rightList.get(0).id;
                } else {
                    cityType = "2";
                    // Continuing the example: tapping index 2 in ["不限", A, B] gives cityType "2"
                    // and cityId equal to B's id.
                    cityId = rightList.get(i).id;
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_city;
    }

    /**
     * These return the values left by the last tap, so read them after the popup is dismissed.
     */
    public String cityId() {
        return cityId;
    }

    public String cityType() {
        return cityType;
    }
}
