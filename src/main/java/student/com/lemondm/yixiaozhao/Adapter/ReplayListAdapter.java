package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Anchor.ReplayActivity;
import student.com.lemondm.yixiaozhao.Bean.ReplayBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Recorded live broadcasts: cover, room name, company and views; a tap opens the replay.
 * setNewData replaces the list for page 1 and appends later pages.
 */
public class ReplayListAdapter extends CommonAdapter<ReplayBean.ResultDTO.RecordsDTO> {

    public ReplayListAdapter(Context context, int layoutId, List<ReplayBean.ResultDTO.RecordsDTO> datas) {
        super(context, layoutId, datas);
    }

    public void setNewData(List<ReplayBean.ResultDTO.RecordsDTO> list, int page) {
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
    protected void convert(ViewHolder holder, final ReplayBean.ResultDTO.RecordsDTO item, int position) {
        Glide.with(mContext).load(item.snapshotUrl).into((ImageView) holder.getView(R.id.iv_snapshot));
        holder.setText(R.id.tv_room_name, item.liveRoomName);
        final String companyId = item.companyhrGetVO == null ? "" : "" + item.companyhrGetVO.companyId;
        final String companyName = item.companyhrGetVO == null ? "" : item.companyhrGetVO.companyName;
        holder.setText(R.id.tv_company_name, companyName);
        holder.setText(R.id.tv_watch_count, "" + item.watchCount);
        // ReplayActivity takes the live room id (sourceId) and the company from the replay's detail
        // once loaded; the list entry gives what is known now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReplayActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("id", "" + item.id);
                intent.putExtra("sourceId", "");
                intent.putExtra("replayUrl", item.replayUrl);
                intent.putExtra("snapshotUrl", item.snapshotUrl);
                intent.putExtra("liveRoomName", item.liveRoomName);
                intent.putExtra("name", companyName);
                mContext.startActivity(intent);
            }
        });
    }
}
