package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.CertificateBean;

/**
 * Certificate rows of the online resume: name and date obtained; a tap reports the row.
 */
public class CertificateListAdapter extends ResumeRowAdapter<CertificateBean.ResultBean> {

    public CertificateListAdapter(Context mContext, List<CertificateBean.ResultBean> data) {
        super(mContext, data);
    }

    @Override
    protected void bind(CertificateBean.ResultBean bean, TextView text1, TextView text2, TextView text3) {
        text1.setText(bean.getCertificateName());
        text2.setText(bean.getStartDate());
        text3.setVisibility(View.GONE);
    }
}
