package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.ProvinceBean;

/**
 * Provinces of the city picker (left column). One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class AreaProvinceAdapter extends NameListAdapter<ProvinceBean.ResultBean> {

    public AreaProvinceAdapter(Context mContext, List<ProvinceBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(ProvinceBean.ResultBean item) {
        return item.name;
    }
}
