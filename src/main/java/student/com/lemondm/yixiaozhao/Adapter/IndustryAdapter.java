package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.IndustryBean;

/**
 * Industries to choose from in the choice dialog. One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class IndustryAdapter extends NameListAdapter<IndustryBean.ResultBean> {

    public IndustryAdapter(Context mContext, List<IndustryBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(IndustryBean.ResultBean item) {
        return item.getName();
    }
}
