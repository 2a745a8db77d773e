/*
 * Company-size picker with seven fixed entries, 不限 with id "0" first. A tap highlights the row,
 * stores its id and closes the popup. selected() returns that id, or "0" before any tap. It reuses
 * the popupwindow_industry layout, so the list view is found under mIndustryRv.
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.ProfessionTypeAdapter;
import student.com.lemondm.yixiaozhao.Bean.DictBean;
import student.com.lemondm.yixiaozhao.Bean.IndustryBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;

public class ScalePopupWindow extends PartShadowPopupView {

    private RecyclerView mIndustryRv;
    private Context mContext;
    private List<TextView> textViewList;
    /**
     * Defaults to "0", matching the 不限 entry.
     */
    private String type="0";


    public ScalePopupWindow(@NonNull Context context) {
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
        mIndustryRv=findViewById(R.id.mIndustryRv);
        NoScrollLinearLayoutManager mLayoutManager = new NoScrollLinearLayoutManager(mContext);
        // Scrolling is turned off here, and the list holds only seven fixed rows.
        mLayoutManager.setScrollEnabled(false);
        mIndustryRv.setLayoutManager(mLayoutManager);
    }

    private void initData() {
        Map<String, Object> map=new HashMap<>();
        map.put("dict","company_scale");
        DictBean.DataBean industryBean=new DictBean.DataBean();
        industryBean.setId("0");
        industryBean.setName("不限");
        List<IndustryBean.ResultBean> industrys=new ArrayList<>();
        // Here the ids run "0" to "6" in list order. For example, position 3 gives "3" (20~50人).
        // The id is still read from the entry, not from the position.
        industrys.add(new IndustryBean.ResultBean("0","不限"));
        industrys.add(new IndustryBean.ResultBean("1","10人以下"));
        industrys.add(new IndustryBean.ResultBean("2","10~20人"));
        industrys.add(new IndustryBean.ResultBean("3","20~50人"));
        industrys.add(new IndustryBean.ResultBean("4","50~200人"));
        industrys.add(new IndustryBean.ResultBean("5","200~1000人"));
        industrys.add(new IndustryBean.ResultBean("6","1000以上"));
        ProfessionTypeAdapter areaCityAdapter=new ProfessionTypeAdapter(mContext,industrys);
        mIndustryRv.setAdapter(areaCityAdapter);
        // The highlight is set before dismiss, so it is in place if the popup is shown again.
        areaCityAdapter.setItemClickListener(position -> {
            areaCityAdapter.setSelectedIndex(position);
            type=industrys.get(position).getId();
            dismiss();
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
     * Returns the last tapped id. It is not reset on dismiss.
     */
    public String selected() {
       return type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_industry;
    }


}
