package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.SchoolExpereienceBean;

/**
 * Campus experience rows of the online resume: post, period and description; a tap reports the row.
 */
public class SchoolExperienceListAdapter extends ResumeRowAdapter<SchoolExpereienceBean.ResultBean> {

    public SchoolExperienceListAdapter(Context mContext, List<SchoolExpereienceBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected void bind(SchoolExpereienceBean.ResultBean bean, TextView text1, TextView text2, TextView text3) {
        text1.setText(bean.getJobName());
        text2.setText(bean.getStartDate() + " - " + bean.getEndDate());
        text3.setText(bean.getJobDescribe());
    }
}
