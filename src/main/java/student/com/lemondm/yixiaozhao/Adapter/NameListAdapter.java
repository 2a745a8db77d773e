/*
 * Base for single-choice name lists. A subclass supplies each row's text through nameOf, and the
 * base inflates the rows, highlights one position and forwards taps. onBindViewHolder stores the
 * row's position as the view's tag and onClick reads it back, so the listener receives the
 * position that view was last bound at.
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
 * A one-column picker list of names (the pickers' left and right columns). One row, selectedIndex, is
 * highlighted; a tap reports the row's position.
 */
public abstract class NameListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<T> data = new ArrayList<>();
    private final Context mContext;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private OnItemClickListener mItemClickListener;

    public NameListAdapter(Context mContext, List<T> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /** the text a row shows for its item */
    protected abstract String nameOf(T item);

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is used because both the old and the new selected rows change colour.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profession_type, parent, false);
        // The adapter itself handles clicks for every row view and tells rows apart only by the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are dropped.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.mType.setText(nameOf(data.get(position)));
        // Both branches set text and background because holders are recycled. If only the selected
        // style were set, a reused row would keep a stale highlight. For example, with
        // selectedIndex 2, row 2 gets text_28 on light grey and every other row gets text_7f on
        // white.
        if (selectedIndex == position) {
            myHolder.mType.setTextColor(mContext.getResources().getColor(R.color.text_28));
            myHolder.mType.setBackgroundColor(0xFFF7F7F7);
        } else {
            myHolder.mType.setTextColor(mContext.getResources().getColor(R.color.text_7f));
            myHolder.mType.setBackgroundColor(0xFFFFFFFF);
        }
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
