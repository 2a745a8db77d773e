package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.AnnouncementBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Announcements that a live room is off the air: text and period. setNewData replaces the list for
 * page 1 and appends later pages.
 */
public class AnnouncementListAdapter extends CommonAdapter<AnnouncementBean.ResultDTO.RecordsDTO> {

    public AnnouncementListAdapter(Context context, int layoutId, List<AnnouncementBean.ResultDTO.RecordsDTO> datas) {
        super(context, layoutId, datas);
    }

    public void setNewData(List<AnnouncementBean.ResultDTO.RecordsDTO> list, int page) {
        // A caller may hand back the adapter's own list after merging the page into it.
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
    protected void convert(ViewHolder holder, AnnouncementBean.ResultDTO.RecordsDTO item, int position) {
        holder.setText(R.id.tv_content, item.offairContent);
        holder.setText(R.id.tv_time, item.startTime + " - " + item.endTime);
    }
}
