/*
 * Shows a user's attachment resumes in a RecyclerView, using the list the caller passes in and
 * keeps. Row taps go through one listener shared by all rows. Each bind stores the row's position
 * as the row view's tag, and onClick reads it back and hands it to the registered
 * OnItemClickListener. The "更多" control gets its own listener on every bind, which starts
 * EnclosureMoreActivity with the record's id as a string and the bound position.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Resume.EnclosureMoreActivity;
import student.com.lemondm.yixiaozhao.Bean.AppendixBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Attachment resumes: name and a mark on the default one. A tap on the row reports its position
 * (the caller previews the file); "更多" opens EnclosureMoreActivity (share, delete, set default)
 * with the resume's id and position.
 */
public class EnclosureResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<AppendixBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * The caller's list replaces the empty default, so later changes to it show after a notify
     * call. A null list yields zero rows.
     */
    public EnclosureResumeAdapter(Context mContext, List<AppendixBean.ResultBean.RecordsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enclosure_resume_adapter_item, parent, false);
        // The adapter itself is the click listener for every row; which row was tapped comes only
        // from the view's tag.
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set. The tag is always an Integer because every
        // bind sets it before the row can be shown.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);
        final AppendixBean.ResultBean.RecordsBean bean = data.get(position);
        holder.mName.setText(bean.getName());
        // Only an isDefault of exactly 1 shows the mark. Any other value hides it and frees its
        // space.
        holder.mDefault.setVisibility(bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnclosureMoreActivity.class);
                // The id travels as a string, so id 7 arrives as "7". The position is the one from
                // bind time, so rows must be rebound after removals for it to stay right.
                intent.putExtra("id", String.valueOf(bean.getId()));
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mDefault;
        private final TextView mMore;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.enclosure_name);
            mDefault = itemView.findViewById(R.id.enclosure_default);
            mMore = itemView.findViewById(R.id.enclosure_more);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
