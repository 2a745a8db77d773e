package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.PosInfoListBean;

/**
 * Position categories (left column of the position type picker). One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class PositionLeftAdapter extends NameListAdapter<PosInfoListBean.ResultBean> {

    public PositionLeftAdapter(Context mContext, List<PosInfoListBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(PosInfoListBean.ResultBean item) {
        return item.name;
    }
}
