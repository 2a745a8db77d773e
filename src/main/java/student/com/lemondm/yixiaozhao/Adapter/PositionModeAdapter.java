package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.GetDictBean;

/**
 * Dictionary choices (salary, education) of the position filter. One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class PositionModeAdapter extends NameListAdapter<GetDictBean.ResultBean> {

    public PositionModeAdapter(Context mContext, List<GetDictBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(GetDictBean.ResultBean item) {
        return item.getLabel();
    }
}
