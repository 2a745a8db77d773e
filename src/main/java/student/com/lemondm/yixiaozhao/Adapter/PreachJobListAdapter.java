/*
 * Feeds a RecyclerView with job rows built from PreachJobBean records, with at most one header
 * view before them and at most one footer view after them. Adapter positions map to data indices
 * by subtracting one when a header is present, and getItemCount, getItemViewType and the header
 * and footer checks all rely on that layout. Normal rows are inflated from item_preach_job. Each
 * row's click goes through this adapter's onClick to the registered OnItemClickListener, using the
 * position stored in the row's tag during binding. When the list uses a GridLayoutManager, a span
 * lookup makes the header and footer take a whole line.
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

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.PreachJobBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * The adapter keeps the list reference it is given rather than a copy, so records the caller adds
 * to that list appear after a notify call.
 */
public class PreachJobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * counts a null list as zero records.
     */
    private List<PreachJobBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder compares against them to
     * choose the header, footer or normal row.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * A null value means that view is absent, and every position check tests these fields for
     * null.
     */
    private View VIEW_HEADER, VIEW_FOOTER;

    public PreachJobListAdapter(Context context, List<PreachJobBean.ResultBean.RecordsBean> data) {
        this.mContext = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the one stored header
            // view; no click listener is attached to it.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preach_job, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // One listener serves every row; it finds out which row was tapped from the view's tag.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the adapter position, which counts the header, so with a header the first
            // record reports 1.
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
        // Example: 3 records with a header and a footer gives 3 + 1 + 1 = 5; a null list with only
        // a footer gives 1.
        int begin = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        return VIEW_HEADER != null ? begin + 1 : begin;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with no records and both views the count is 2, position 0
        // is the header and position 1 is the footer.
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

            // Runs once the RecyclerView is known, so a header or footer added before attachment
            // still gets its full-width span here.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置header FooterView
     */
    public void addHeaderView(View view) {
        // A second header is rejected with IllegalStateException instead of replacing the first.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The field must be set before notifying, because getItemCount and getItemViewType
            // read it when RecyclerView handles the insert.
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
            // getItemCount already includes the new footer, so its slot is the last index; for
            // example, 4 records plus a header give 6 items and an insert at 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 判断是否是GridLayoutManager
     * <p>
     * 如果是GridLayoutManager，header和footer占满一整行
     */
    private void ifGridLayoutManager() {
        // Before attachment there is no RecyclerView, so the lookup is installed later by
        // onAttachedToRecyclerView.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            // The new lookup replaces the manager's current one and calls isHeaderView and
            // isFooterView on every query, so it follows later changes without being installed
            // again.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, the header and footer take 3 spans each and
                    // each record takes 1, giving three records per line.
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
        // The footer is always the last position, so its index moves when the data list grows or
        // shrinks.
        return haveFooterView() && pos == getItemCount() - 1;
    }

    /**
     * Looks up the row's text views once per inflated row so that binding does not search the view
     * tree each time.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mJobName;
        private final TextView mWages;
        private final TextView mCity;
        private final TextView mArea;
        private final TextView mEducation;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mJobName = itemView.findViewById(R.id.mJobName);
            mWages = itemView.findViewById(R.id.mWages);
            mCity = itemView.findViewById(R.id.mCity);
            mArea = itemView.findViewById(R.id.mArea);
            mEducation = itemView.findViewById(R.id.mEducation);
        }
    }

    private void initViewData(RecyclerView.ViewHolder holder1, int position) {
        // Header and footer views carry their own content and are not filled from data.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        MyHolder holder = (MyHolder) holder1;
        // The tag is set before the header shift, so clicks report the adapter position, not the
        // data index.
        holder.itemView.setTag(position);
        if (haveHeaderView()) {
            // With a header, adapter position 1 maps to data index 0.
            position--;
        }

        //职位名称
        holder.mJobName.setText(data.get(position).getName());

        //地址
        if (!TextUtils.isEmpty(data.get(position).getCityName())) {
            holder.mArea.setText(data.get(position).getCityName());
        } else {
            // TextUtils.isEmpty is true for both null and empty city names, so both show this
            // placeholder.
            holder.mArea.setText("暂无");
        }

        //薪资
        switch (data.get(position).getSalary()) {
            case 1:
                holder.mWages.setText("面议");
                break;
            case 2:
                holder.mWages.setText("3-4k");
                break;
            case 3:
                holder.mWages.setText("4-5k");
                break;
            case 4:
                holder.mWages.setText("5-10k");
                break;
            case 5:
                holder.mWages.setText("10-20k");
                break;
            case 6:
                holder.mWages.setText("20-50k");
                break;
            case 7:
                holder.mWages.setText("50k以上");
                break;
        }

        //学历
        switch (data.get(position).getEducationalBackground()) {
            case 1:
                holder.mEducation.setText("不限");
                break;
            case 2:
                holder.mEducation.setText("专科");
                break;
            case 3:
                holder.mEducation.setText("本科");
                break;
            case 4:
                holder.mEducation.setText("硕士");
                break;
            case 5:
                holder.mEducation.setText("博士");
                break;
        }


    }

    public interface OnItemClickListener {
        /**
         * Receives the value from the tapped row's tag.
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
