/*
 * Shows a list of industries that it loads from NetApi.getIndustryList when the popup is created.
 * The loader puts a "不限" entry with id "0" at the front of the list. Tapping a row stores that
 * row's id and dismisses the popup, and the owner reads the id through selected(). On a fault or
 * network error the handlers do nothing, and the list stays empty.
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

public class IndustryPopupWindow extends PartShadowPopupView {
    private Context mContext;

    public IndustryPopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    private RecyclerView mIndustryRv;

    /**
     * The default "0" equals the id of the prepended "不限" row, so not choosing anything and
     * choosing "不限" give the same result.
     */
    private String type = "0";
    private List<TextView> textViewList;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        mIndustryRv = findViewById(R.id.mIndustryRv);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(mContext);
        mIndustryRv.setLayoutManager(manager);
    }

    private void initData() {
        NetApi.getIndustryList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                IndustryBean jobBean = new Gson().fromJson(result, IndustryBean.class);
                List<IndustryBean.ResultBean> industryList = new ArrayList<>();
                // Prepended before the server results, so index 0 is always "不限" and the server
                // rows start at index 1.
                industryList.add(new IndustryBean.ResultBean("0", "不限"));
                industryList.addAll(jobBean.getResult());

                CommonAdapter<IndustryBean.ResultBean> adapter = new CommonAdapter<IndustryBean.ResultBean>(mContext, R.layout.item_profession_type, industryList) {
                    @Override
                    protected void convert(ViewHolder holder, IndustryBean.ResultBean item, int position) {
                        Log.e("fuckkk", "convert: fuckkkkkkkkkkkkkkk+    " + item.getName() + " " + position);
                        holder.setText(R.id.mType, item.getName());
                        // The click listener is attached to the row's mType view, so only taps on
                        // that view register a choice.
                        holder.setOnClickListener(R.id.mType, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id is read from industryList at the bound position. For
                                // example, tapping position 0 sets type to "0".
                                type = industryList.get(position).getId();
                                dismiss();
                            }
                        });
                    }
                };

                mIndustryRv.setAdapter(adapter);

            }

            @Override
            public void onFault(String errorMsg) {
            }

            @Override
            public void onNetError(String netError) {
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_industry;
    }

    /**
     * Returns the id of the row tapped last, or "0" if no row has been tapped.
     */
    public String selected() {
        return type;
    }

}
