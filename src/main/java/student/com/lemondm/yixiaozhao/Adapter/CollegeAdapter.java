package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.CollegeBean;

/**
 * Colleges (departments) of the chosen school, by name. A tap reports the row's position.
 */
public class CollegeAdapter extends DictListAdapter<CollegeBean.ResultBean.RecordsBean> {

    public CollegeAdapter(Context mContext, List<CollegeBean.ResultBean.RecordsBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(CollegeBean.ResultBean.RecordsBean item) {
        return item.getName();
    }
}
