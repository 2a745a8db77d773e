/*
 * Base for single-column pick lists. A subclass supplies only the text nameOf gives for an item.
 * This class inflates item_dict_list rows, writes that text into mType, and reports taps by
 * position through the row's view tag.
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
 * A list of names to choose from (schools, colleges, majors, enumeration values). A tap reports the
 * row's position.
 */
public abstract class DictListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<T> data = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    public DictListAdapter(Context mContext, List<T> data) {
        this.mContext = mContext;
        // Held by reference and may be null; getItemCount then gives zero.
        this.data = data;
    }

    /** the text a row shows for its item */
    protected abstract String nameOf(T item);

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dict_list, parent, false);
        // Every row shares this adapter as its click listener.
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag holds the position from the row's latest bind and is unboxed by the int
            // cast.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Reset on every bind, since holders are reused for other positions.
        myHolder.itemView.setTag(position);
        // nameOf is the only per-type step; CommonAdapter, for one, returns item.getName().
        myHolder.mType.setText(nameOf(data.get(position)));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mType;

        public MyHolder(View view) {
            super(view);
            mType = view.findViewById(R.id.mType);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
