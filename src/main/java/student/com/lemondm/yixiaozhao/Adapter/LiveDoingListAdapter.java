package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.LiveDoingBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Companies broadcasting live now. setNewData replaces the list for page 1 and appends later pages.
 */
public class LiveDoingListAdapter extends CommonAdapter<LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO> {

    public LiveDoingListAdapter(Context context, int layoutId, List<LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO> datas) {
        super(context, layoutId, datas);
    }

    public void setNewData(List<LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO> list, int page) {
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
    protected void convert(ViewHolder holder, LiveDoingBean.ResultDTO.AnchorLiveDetailVOListDTO item, int position) {
        String companyName = item.companyhrGetVO == null ? "" : item.companyhrGetVO.companyName;
        holder.setText(R.id.tv_company_name, companyName);
    }
}
