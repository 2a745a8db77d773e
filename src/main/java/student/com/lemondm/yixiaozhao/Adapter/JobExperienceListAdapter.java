package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.JobExperienceBean;

/**
 * Internship/work rows of the online resume: company, period and description; a tap reports the row.
 */
public class JobExperienceListAdapter extends ResumeRowAdapter<JobExperienceBean.ResultBean> {

    public JobExperienceListAdapter(Context mContext, List<JobExperienceBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected void bind(JobExperienceBean.ResultBean bean, TextView text1, TextView text2, TextView text3) {
        text1.setText(bean.getCompanyName());
        text2.setText(bean.getStartDate() + " - " + bean.getEndDate());
        text3.setText(bean.getContent());
    }
}
