package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.NewMajorBean;

/**
 * Majors to choose from, by name. A tap reports the row's position.
 */
public class MajorAdapter extends DictListAdapter<NewMajorBean.ResultBean.RecordsBean> {

    public MajorAdapter(Context mContext, List<NewMajorBean.ResultBean.RecordsBean> data) {
        super(mContext, data);
    }

    @Override
    protected String nameOf(NewMajorBean.ResultBean.RecordsBean item) {
        return item.getName();
    }
}
