package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.SchoolListBean;

/**
 * Schools found by the school search, by name. A tap reports the row's position.
 */
public class SchoolAdapter extends DictListAdapter<SchoolListBean.ResultBean.RecordsBean> {

    public SchoolAdapter(Context mContext, List<SchoolListBean.ResultBean.RecordsBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(SchoolListBean.ResultBean.RecordsBean item) {
        return item.getName();
    }
}
