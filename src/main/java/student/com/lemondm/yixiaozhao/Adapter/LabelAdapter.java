/*
 * Shows complaint reasons as selectable labels in a RecyclerView. It owns its list: setData copies
 * the given strings and redraws. setSelectedIndex marks one label and redraws every row, so the
 * old mark is cleared. Each row's tag holds its position, which the shared onClick hands to the
 * listener. The caller then decides whether to select that label.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.R;

/**
 * Complaint reasons as labels; the label at selectedIndex is highlighted. A tap reports the
 * label's position.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final List<String> data = new ArrayList<>();
    private final Context mContext;
    /**
     * A value of -1, or any index outside the list, highlights nothing.
     */
    private int selectedIndex = -1;
    private OnItemClickListener mItemClickListener;

    public LabelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<String> labels) {
        data.clear();
        // A null list just empties the labels.
        if (labels != null) {
            data.addAll(labels);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Every row is rebound, because the previously highlighted row is not tracked anywhere.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_adapter_item, parent, false);
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);
        holder.mLabel.setText(data.get(position));
        // Both branches set the text and background colours, because a recycled view otherwise
        // keeps the colours of the label it showed before.
        if (position == selectedIndex) {
            holder.mLabel.setTextColor(mContext.getResources().getColor(R.color.text_28));
            holder.mLabel.setBackgroundColor(0xFFFDCC14);
        } else {
            holder.mLabel.setTextColor(mContext.getResources().getColor(R.color.text_7f));
            holder.mLabel.setBackgroundColor(0xFFF7F7F7);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mLabel;

        public MyHolder(View itemView) {
            super(itemView);
            mLabel = itemView.findViewById(R.id.label_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
