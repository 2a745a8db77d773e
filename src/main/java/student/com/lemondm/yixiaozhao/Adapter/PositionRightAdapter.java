package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.PosInfoListBean;

/**
 * Positions of the chosen category (right grid of the position type picker). One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class PositionRightAdapter extends NameListAdapter<PosInfoListBean.ResultBean.ChildBean> {

    public PositionRightAdapter(Context mContext, List<PosInfoListBean.ResultBean.ChildBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(PosInfoListBean.ResultBean.ChildBean item) {
        return item.name;
    }
}
