/*
 * Drop-down list of options loaded from the server through NetApi.getNatureList, shown under an
 * anchor by the XPopup part-shadow base class. When the request succeeds, the reply is parsed with
 * Gson, a 不限 entry with id "0" is put in front, and the list is bound to a CommonAdapter. Tapping
 * a row stores that row's id in type and closes the popup. The caller then reads the id through
 * selected().
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.IndustryBean;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;

public class NaturePopupWindow extends PartShadowPopupView {

    private RecyclerView mIndustryRv;
    private Context mContext;
    private List<TextView> textViewList;
    /**
     * Starts as "0", the id of the prepended 不限 row, so selected() reports that row until the user
     * taps another one.
     */
    private String type="0";


    public NaturePopupWindow(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first so that mIndustryRv is assigned before the network callback
        // attaches an adapter to it.
        initView();
        initData();
    }

    private void initView() {
        mIndustryRv=findViewById(R.id.mIndustryRv);
        NoScrollLinearLayoutManager mLayoutManager = new NoScrollLinearLayoutManager(mContext);
        mIndustryRv.setLayoutManager(mLayoutManager);
    }

    private void initData() {
        // The request is asynchronous, and the adapter is attached only in onSuccess. The list
        // stays empty until a reply arrives, and it stays empty on a fault or a network error
        // because those handlers do nothing.
        NetApi.getNatureList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                IndustryBean industryBean=gson.fromJson(result,IndustryBean.class);
                List<IndustryBean.ResultBean> industrys=new ArrayList<>();
                // The 不限 row always sits at index 0 ahead of the server rows. For example, 3
                // server rows give 4 rows in total, and a tap at position 0 yields "0".
                industrys.add(new IndustryBean.ResultBean("0","不限"));
                industrys.addAll(industryBean.getResult());
                mIndustryRv.setAdapter(new CommonAdapter<IndustryBean.ResultBean>(mContext,R.layout.item_profession_type,industrys) {
                    @Override
                    protected void convert(ViewHolder holder, IndustryBean.ResultBean resultBean, int position) {
                        holder.setText(R.id.mType,resultBean.getName());
                        // convert runs again each time a holder is reused, so the listener is
                        // rebound and always captures the resultBean shown at that moment.
                        holder.setOnClickListener(R.id.mType, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only the id is kept. The name is not stored for the caller.
                                type=resultBean.getId();
                                dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onNetError(String errMsg) {

            }
        }));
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
     * Returns the id of the last row tapped. Nothing resets it on dismiss, so reopening the popup
     * keeps the earlier choice.
     */
    public String selected() {
       return type;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain the mIndustryRv list. ScalePopupWindow uses the same layout.
        return R.layout.popupwindow_industry;
    }


}
