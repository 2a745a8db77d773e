/*
 * Feeds a RecyclerView with rows from PreferBean results, each showing a profession, an industry
 * with a wage label, and a city, with at most one header and one footer view around them. The
 * header sits at position 0 and the footer at the last position, and getItemCount, getItemViewType
 * and the span lookup all read the header and footer fields to place them. Rows are inflated from
 * item_education_list, and taps go through this adapter's onClick to the registered
 * OnItemClickListener using the row's tag. The tag holds the adapter position, while binding reads
 * data at that position shifted past the header.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.student.yxzjob.library.util.xUtils;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.PreferBean;
import student.com.lemondm.yixiaozhao.R;

public class PreferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Replaced by the constructor's list, which may be null; a null list counts as zero records.
     */
    private List<PreferBean.ResultBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * One optional header and footer; null means absent, and every position check tests for that.
     */
    private View VIEW_HEADER, VIEW_FOOTER;

    public PreferListAdapter(Context context, List<PreferBean.ResultBean> data) {
        this.mContext = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the stored header view,
            // which gets no click listener.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view;
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // Every row shares this listener, which finds out which row was tapped from the view's
        // tag.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // With a header, the first record reports 1 here because the tag is the adapter
            // position.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initViewData(holder, position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 records plus a footer gives 6; a null list with both views gives 2.
        int begin = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        return VIEW_HEADER != null ? begin + 1 : begin;
    }

    @Override
    public int getItemViewType(int position) {
        // Testing the header first means that with no records, position 0 is the header and
        // position 1 is the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }

            // Installs the full-width span lookup now that the RecyclerView is known, covering a
            // header or footer added earlier.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置header FooterView
     */
    public void addHeaderView(View view) {
        if (haveHeaderView()) {
            // A second header throws instead of replacing the first.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Set before notifying, since the insert makes RecyclerView read getItemCount and
            // getItemViewType.
            VIEW_HEADER = view;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View view) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = view;
            ifGridLayoutManager();
            // The count already includes the footer; 2 records and a header give 4 items and an
            // insert at 3.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 判断是否是GridLayoutManager
     * <p>
     * 如果是GridLayoutManager，header和footer占满一整行
     */
    private void ifGridLayoutManager() {
        // There is no RecyclerView until attachment, so configuration waits for
        // onAttachedToRecyclerView.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            // The lookup checks the current header and footer on every call, so it stays correct
            // as they or the data change.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with span count 4, the header and footer take 4 spans while each
                    // record takes 1.
                    return (isHeaderView(position) || isFooterView(position)) ?
                            ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }

    }


    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int pos) {
        return haveHeaderView() && pos == 0;
    }

    private boolean isFooterView(int pos) {
        // Uses the current count, so the footer's position moves as records are added or removed.
        return haveFooterView() && pos == getItemCount() - 1;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView text1;
        private final TextView text2;
        private final TextView text3;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
        }
    }

    /**
     * Header and footer positions return early; every other position reads the record at its
     * shifted index.
     */
    private void initViewData(RecyclerView.ViewHolder holder1, int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // The index is kept separate so the tag stays the adapter position; with a header,
        // position 3 reads data index 2 but is tagged 3.
        int index = haveHeaderView() ? position - 1 : position;
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);
        // When the profession type name is null or empty, the raw profession type value is shown
        // instead.
        holder.text1.setText(TextUtils.isEmpty(data.get(index).getProfessionTypeName()) ? data.get(index).getProfessionType() : data.get(index).getProfessionTypeName());
        // The industry name and the label from xUtils.INSTANCE.getWages for the salary are joined
        // with one space, and string concatenation prints a null name as "null".
        holder.text2.setText(data.get(index).getIndustryName() + " " + xUtils.INSTANCE.getWages(data.get(index).getSalary()));
        holder.text3.setText(data.get(index).getCityName());
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position taken from the tapped row's tag.
         */
        void onItemClick(int postion);
    }

    /**
     * Gives a view wrap-content width and height with zero margins, using LinearLayout parameters.
     */
    private void setParams(View itemView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        itemView.setLayoutParams(layoutParams);
    }

}
