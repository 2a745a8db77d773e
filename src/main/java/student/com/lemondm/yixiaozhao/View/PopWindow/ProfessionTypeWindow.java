/*
 * Two-pane position-type picker. The left list holds categories fetched with
 * NetApi.getPosInfoList, and the right two-column grid holds the children of the chosen category.
 * A 不限 category with an empty child list is put in front, and every non-null child list gets a 不限
 * child at index 0 that carries its parent's id. A left tap moves the highlight and rebuilds the
 * grid. A right tap records the result and closes the popup, and the caller reads it back through
 * typeId(), typeType() and typeName().
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.PositionLeftAdapter;
import student.com.lemondm.yixiaozhao.Adapter.PositionRightAdapter;
import student.com.lemondm.yixiaozhao.Bean.PosInfoListBean;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollGridLayoutManager;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;
import student.com.lemondm.yixiaozhao.View.SpacesItemDecoration;

public class ProfessionTypeWindow extends PartShadowPopupView {

    private RecyclerView mProfessionType,mRightRecycle;
    private Context mContext;
    /**
     * mType and typeType start as null and are filled only by taps. typeName starts as 不限.
     */
    private String mType,typeType,typeName = "不限";
    private String recruitType;
    private int type;
    private boolean isSelected = false;


    public ProfessionTypeWindow(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        mProfessionType = findViewById(R.id.mProfessionType);
        NoScrollLinearLayoutManager mLayoutManager = new NoScrollLinearLayoutManager(mContext);
        // Both panes keep scrolling enabled, because the category list and its child grid can be
        // long.
        mLayoutManager.setScrollEnabled(true);
        mProfessionType.setLayoutManager(mLayoutManager);


        mRightRecycle=findViewById(R.id.mRightRecycle);
        NoScrollGridLayoutManager gLayoutManager=new NoScrollGridLayoutManager(mContext,2);
        gLayoutManager.setScrollEnabled(true);
        mRightRecycle.setLayoutManager(gLayoutManager);
        mRightRecycle.addItemDecoration(new SpacesItemDecoration(2));
    }

    private void initData() {
        // Both adapters are attached only in onSuccess. If the request fails, both panes stay
        // empty.
        NetApi.getPosInfoList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
               PosInfoListBean professionTypeBean=gson.fromJson(result,PosInfoListBean.class);
                //不限
                PosInfoListBean.ResultBean bean=new PosInfoListBean.ResultBean();
                // The prepended category has id "". Picking it and then its 不限 child leaves mType
                // as "".
                bean.parentId="";
                bean.name="不限";
                bean.id="";
                // An empty list rather than null makes a left tap on this entry show the grid,
                // holding only its injected 不限 child, instead of the toast.
                bean.child=new ArrayList<>();
                List<PosInfoListBean.ResultBean> typeList = new ArrayList<>();
                typeList.add(bean);
                typeList.addAll(professionTypeBean.result);
                // 不限下面的全部
                for (int i = 0; i < typeList.size(); i++) {
                    PosInfoListBean.ResultBean.ChildBean resultBean=new PosInfoListBean.ResultBean.ChildBean();
                    resultBean.parentId="";
                    resultBean.name="不限";
                    resultBean.id=typeList.get(i).id;
                    // Categories with a null child list get no injected child. A left tap on one
                    // of them hides the grid and shows a toast instead.
                    if (typeList.get(i).child!=null){
                        typeList.get(i).child.add(0,resultBean);
                    }
                }
                PositionLeftAdapter profession = new PositionLeftAdapter(mContext, typeList);
                mProfessionType.setAdapter(profession);
                // Highlights index 0 only. mType and typeName are not assigned until the user taps
                // the left list.
                profession.setSelectedIndex(0);//默认第一
                profession.setItemClickListener(position -> {
                    profession.setSelectedIndex(position);
                    // mType and typeName are already set on the left tap, so picking 不限 on the
                    // right keeps the parent's id and name.
                    mType = typeList.get(position).id;
                    typeName = typeList.get(position).name;
                    if (typeList.get(position).child!=null){
                    mRightRecycle.setVisibility(VISIBLE);
                        getRightList(typeList.get(position).child);
                    }else {
                        mRightRecycle.setVisibility(GONE);
                        Toast.makeText(mContext,"暂无下级",Toast.LENGTH_SHORT).show();
                    }
                });
                // The first grid shown belongs to the prepended entry, so it holds just that
                // entry's injected 不限 child.
                getRightList(typeList.get(0).child);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errMsg) {

            }
        }));
    }

    /**
     * Copies the children into a new list and installs a new adapter on every call. The adapter
     * does not share the caller's list, and the previous grid highlight is lost.
     */
    private void getRightList(ArrayList<PosInfoListBean.ResultBean.ChildBean> list) {
        List<PosInfoListBean.ResultBean.ChildBean> rightList = new ArrayList<>();
        rightList.addAll(list);
        PositionRightAdapter rightAdapter = new PositionRightAdapter(mContext, rightList);
        mRightRecycle.setAdapter(rightAdapter);
        rightAdapter.setItemClickListener(new PositionRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                rightAdapter.setSelectedIndex(i);
                isSelected=true;
                // Index 0 is always the injected 不限 child, which leaves the parent's mType and
                // typeName from the left tap. Any other index takes that child's name and id.
                if (i==0){
                    // typeType is "1" for a parent-level choice, the injected child, and "2" for a
                    // real child.
                    typeType="1";
                }else {
                    typeType="2";
                    typeName=rightList.get(i).name;
                    mType=rightList.get(i).id;
                }
                MyLogUtils.e("proid==========",mType);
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

    /**
     * Returns null if nothing was tapped. It returns the parent id when the 不限 child was picked.
     */
    public String typeId() {
        return mType;
    }

    public String typeType(){
        return typeType;
    }

    public String recruitType(){
        return recruitType;
    }

    /**
     * When no grid cell has been tapped, it resets typeName to the 职位类型 placeholder and returns
     * that literal. Otherwise it returns the stored name.
     */
    public String typeName(){
        if (isSelected){
            return typeName;
        }else {
            typeName="职位类型";
        }
        return "职位类型";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_profession_type;
    }
}
