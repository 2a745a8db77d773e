package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.student.yxzjob.library.util.xUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute;

/**
 * Positions of a company seen from a live room. A tap opens the position detail with the live
 * anchor and live ids, so a resume sent from there is credited to the live room.
 */
public class JobListAdapter2 extends CommonAdapter<JobListBean.ResultBean.RecordsBean> {
    private final String anchorId;
    private final String liveId;

    public JobListAdapter2(String anchorId, String liveId, Context context, int layoutId, List<JobListBean.ResultBean.RecordsBean> datas) {
        super(context, layoutId, datas);
        this.anchorId = anchorId;
        this.liveId = liveId;
    }

    public void setNewData(List<JobListBean.ResultBean.RecordsBean> list, int page) {
        // The callers merge each page into the list they gave the constructor and hand it back.
        if (list != mDatas) {
            if (page == 1) {
                mDatas.clear();
            }
            if (list != null) {
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final JobListBean.ResultBean.RecordsBean bean, int position) {
        holder.setText(R.id.position_name, bean.getName());
        holder.setText(R.id.professions_item_wages, xUtils.INSTANCE.getWages("" + bean.getSalary()));
        holder.setText(R.id.professions_item_education, xUtils.INSTANCE.getEdu("" + bean.getEducationalBackground()));
        holder.setText(R.id.professions_item_city1, bean.getCityName());
        holder.setText(R.id.professions_item_company_name, bean.getCompanyName());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("professionsId", bean.getId());
                bundle.putString("liveAnchorId", anchorId);
                bundle.putString("liveId", liveId);
                YxzRoute.INSTANCE.startActivity(mContext, bundle, YxzRoute.Destination.PROFESSIONS_DETAIL, -1);
            }
        });
    }
}
