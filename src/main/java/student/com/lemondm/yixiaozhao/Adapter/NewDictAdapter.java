/*
 * Shows a list of dictionary labels in a RecyclerView with one highlighted entry, plus an optional
 * single header and single footer. Positions run with the header (if any) at 0, then the labels,
 * then the footer last. Counting, view typing, grid span sizes and binding all follow that layout.
 * The caller picks the highlighted row through setSelectedIndex, which triggers a full rebind, and
 * receives taps through OnItemClickListener with the position stored in each row's tag.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.GetDictBean;
import student.com.lemondm.yixiaozhao.R;

public class NewDictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The constructor swaps in the caller's list reference; a null list counts as empty in
     * getItemCount.
     */
    private List<GetDictBean.ResultBean> data = new ArrayList<>();
    private final Context mContext;

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; they must stay distinct.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;   //头布局
    private int TYPE_FOOTER = 1002;   //尾布局


    /**
     * Null means absent; each non-null view adds one position to the count.
     */
    private View VIEW_HEADER;    //头部View
    private View VIEW_FOOTER;    //底部View

    private OnItemClickListener mItemClickListener;

    /**
     * Starts at 0; binding compares it with the adapter position, not with the list index.
     */
    private int selectedIndex = 0;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public NewDictAdapter(Context mContext, List<GetDictBean.ResultBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the stored header
            // or footer view.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dict_list, parent, false);
        final MyHolder myHolder = new MyHolder(view);
        // Every label row shares the adapter as its click listener and is identified by its tag.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View view) {
        if(mItemClickListener != null){
            // The tag is the adapter position, so when a header is present the first label reports
            // 1.
            mItemClickListener.onItemClick((int)view.getTag());
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initViewData(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 6 labels with a footer only gives 7.
        int begin = data == null ? 0 : data.size();

        if (VIEW_FOOTER != null) {
            begin++;
        }

        if (VIEW_HEADER != null) {
            begin++;
        }

        return begin;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;//TODO 这个一定要return 不然不显示
    }

    private RecyclerView mRecyclerView;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            //此处解决GridLayoutManager模式下item占据多个Span问题
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Applies the full-width span rule now that a layout manager may be present.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeaderView(View v) {
        // One header at most; a repeat call throws.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = v;

            //解决GridLayoutManager添加头部和底部不占用一行的问题
            ifGridLayoutManager();
            // All labels shift down one position once the header is announced at 0.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View v) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = v;

            //解决GridLayoutManager添加头部和底部不占用一行的问题
            ifGridLayoutManager();
            // The count already includes the new footer here; e.g. 5 labels with no header give 6
            // items, and the footer is inserted at 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 解决GridLayoutManager添加头部和底部不占用一行的问题
     */
    private void ifGridLayoutManager() {
        // Nothing to configure until attached; onAttachedToRecyclerView calls this again.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take the full span count and each label takes one
                    // cell; with 4 spans, the labels sit four per line.
                    return (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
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

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        // The footer is the last position, so this follows getItemCount and the current list size.
        return haveFooterView() && position == getItemCount() - 1;
    }



    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged rebinds every row, which clears the old highlight as well as
        // applying the new one.
        notifyDataSetChanged();
    }

    private void initViewData(RecyclerView.ViewHolder holder, int position) {
        // Header and footer have nothing to bind.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Removes the header offset to read the right label; e.g. position 2 with a header reads
        // label 1.
        myHolder.mType.setText(data.get(haveHeaderView() ? position - 1 : position).getLabel());

        // Uses the adapter position, so with a header and selectedIndex 2 it is label 1 that is
        // highlighted. Both branches set colour and background because a recycled holder keeps the
        // look from its last bind.
        if (selectedIndex == position){
            myHolder.mType.setTextColor(mContext.getResources().getColor(R.color.text_28));
            myHolder.mType.setBackgroundColor(0xFFF7F7F7);
        }
        else {
            myHolder.mType.setTextColor(mContext.getResources().getColor(R.color.text_7f));
            myHolder.mType.setBackgroundColor(0xFFFFFFFF);
        }

    }

    /**
     * Finds the label view once per holder so binding can reuse it.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mType;
        public MyHolder(View view) {
            super(view);
            mType = view.findViewById(R.id.mType);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
