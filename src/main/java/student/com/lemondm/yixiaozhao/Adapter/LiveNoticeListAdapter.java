/*
 * Shows upcoming live broadcasts through CommonAdapter, whose convert fills one row at a time from
 * mDatas. setNewData merges paged results into that list.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.LiveNoticeBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Upcoming live broadcasts: company, notice text and time. setNewData replaces the list for page 1
 * and appends later pages.
 */
public class LiveNoticeListAdapter extends CommonAdapter<LiveNoticeBean.ResultDTO.RecordsDTO> {

    public LiveNoticeListAdapter(Context context, int layoutId, List<LiveNoticeBean.ResultDTO.RecordsDTO> datas) {
        super(context, layoutId, datas);
    }

    public void setNewData(List<LiveNoticeBean.ResultDTO.RecordsDTO> list, int page) {
        // A caller may hand back the adapter's own list after merging the page into it.
        if (list != mDatas) {
            // Suppose 10 rows are held. Page 2 with 10 more gives 20, while page 1 with 10 gives
            // just those 10. A null list on page 1 empties the rows.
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
    protected void convert(ViewHolder holder, LiveNoticeBean.ResultDTO.RecordsDTO item, int position) {
        // Without a company, both the name and the logo are cleared, so a recycled row shows no
        // previous company.
        if (item.companyhrGetVO != null) {
            holder.setText(R.id.tv_company_name, item.companyhrGetVO.companyName);
            Glide.with(mContext).load(item.companyhrGetVO.logo).into((ImageView) holder.getView(R.id.iv_logo));
        } else {
            holder.setText(R.id.tv_company_name, "");
            // Loading null into the ImageView replaces any logo Glide put there before.
            Glide.with(mContext).load((String) null).into((ImageView) holder.getView(R.id.iv_logo));
        }
        holder.setText(R.id.tv_content, item.oliveNoticeContent);
        holder.setText(R.id.tv_time, item.startTime + " - " + item.endTime);
    }
}
