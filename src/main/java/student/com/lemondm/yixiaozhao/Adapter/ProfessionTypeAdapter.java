package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.IndustryBean;

/**
 * Industry/scale choices of the company filter. One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class ProfessionTypeAdapter extends NameListAdapter<IndustryBean.ResultBean> {

    public ProfessionTypeAdapter(Context mContext, List<IndustryBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(IndustryBean.ResultBean item) {
        return item.getName();
    }
}
