package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.EducationBean;

/**
 * Education rows of the online resume: school, study period and major; a tap reports the row.
 */
public class EducationListAdapter extends ResumeRowAdapter<EducationBean.ResultBean> {

    public EducationListAdapter(Context mContext, List<EducationBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected void bind(EducationBean.ResultBean bean, TextView text1, TextView text2, TextView text3) {
        text1.setText(bean.getSchoolName());
        text2.setText(bean.getStartDate() + " - " + bean.getEndDate());
        text3.setText(bean.getMajor());
    }
}
