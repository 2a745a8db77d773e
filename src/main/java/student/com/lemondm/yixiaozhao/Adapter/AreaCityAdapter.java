package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.ProvinceBean;

/**
 * Cities of the chosen province (right grid of the city picker). One row, selectedIndex, is highlighted; a tap reports the row's position.
 */
public class AreaCityAdapter extends NameListAdapter<ProvinceBean.ResultBean.ChildBeanX> {

    public AreaCityAdapter(Context mContext, List<ProvinceBean.ResultBean.ChildBeanX> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(ProvinceBean.ResultBean.ChildBeanX item) {
        return item.name;
    }
}
