/*
 * Base for list rows with three lines of text. A subclass fills the lines in bind, while the base
 * inflates one shared row layout, tags each row view with its position and hands taps to an
 * optional listener. The tag written in onBindViewHolder is what onClick reads, so the reported
 * index is the position the view was last bound at.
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
 * Rows of the online resume's sections: up to three lines of text an item; a tap reports the row.
 */
public abstract class ResumeRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The constructor always replaces this empty list. A null list passed in gives zero rows
     * through getItemCount.
     */
    private List<T> data = new ArrayList<>();
    private Context mContext;

    public ResumeRowAdapter(Context mContext, List<T> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_list, parent, false);
        MyHolder holder = new MyHolder(view);
        // One click handler serves all rows; the row is found through the view's tag, not through
        // a captured position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        // Taps made before setItemClickListener is called, or after it is given null, are dropped.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder itemHolder = (MyHolder) holder;
        itemHolder.itemView.setTag(position);
        // Holders are recycled, so each bind call has to set every line it uses, or the previous
        // row's text stays visible.
        bind(data.get(position), itemHolder.text1, itemHolder.text2, itemHolder.text3);
    }

    /** fills a row's three lines from its item */
    protected abstract void bind(T bean, TextView text1, TextView text2, TextView text3);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView text1;
        private final TextView text2;
        private final TextView text3;

        public MyHolder(View binding) {
            super(binding);
            text1 = (TextView) binding.findViewById(R.id.text1);
            text2 = (TextView) binding.findViewById(R.id.text2);
            text3 = (TextView) binding.findViewById(R.id.text3);
        }
    }
}
