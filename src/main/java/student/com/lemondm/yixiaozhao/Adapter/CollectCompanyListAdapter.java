/*
 * Shows collected companies in a RecyclerView. Each row view gets the adapter itself as its click
 * listener. On bind, the row's position is stored as the view's tag; a click reads the tag back
 * and passes it to the registered OnItemClickListener. Logos are loaded through Glide tied to the
 * activity.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.CollectCompanyListBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Collected companies: logo, name and industry. A tap reports the row's position; the caller opens
 * the company.
 */
public class CollectCompanyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The list passed to the constructor replaces this initial empty list and is held by
     * reference, so the caller's later changes show after a notify call.
     */
    private List<CollectCompanyListBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private final Activity mContext;
    private OnItemClickListener mItemClickListener;

    public CollectCompanyListAdapter(Activity mContext, List<CollectCompanyListBean.ResultBean.RecordsBean> data) {
        this.mContext = mContext;
        // null is accepted here; getItemCount then reports zero rows.
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_company_list_adapter_item, parent, false);
        // One listener serves every row; which row was tapped comes from the tag, not from the
        // listener.
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // With no listener set, taps do nothing.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        // Set again on each bind because holders are recycled: a view reused from position 3 for
        // position 7 must report 7.
        holder.itemView.setTag(position);
        CollectCompanyListBean.ResultBean.RecordsBean bean = data.get(position);
        // Glide.with(activity) ties the load to the activity's lifecycle. Loading into the same
        // ImageView replaces any earlier request for a recycled row.
        Glide.with(mContext).load(bean.getLogo()).into(holder.mLogo);
        holder.mName.setText(bean.getName());
        holder.mInfo.setText(bean.getIndName());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's three views, looked up once when the row is created.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mLogo;
        private final TextView mName;
        private final TextView mInfo;

        public MyHolder(View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.collect_company_logo);
            mName = itemView.findViewById(R.id.collect_company_name);
            mInfo = itemView.findViewById(R.id.collect_company_info);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
