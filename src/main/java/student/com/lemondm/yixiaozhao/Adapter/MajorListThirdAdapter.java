/*
 * Shows a list of major entries in a RecyclerView, where each row displays only a name with its
 * arrow hidden, with room for one optional header view and one optional footer view around the
 * data. The position layout is the header (if any) at 0, then the data rows, then the footer (if
 * any) at the last position. getItemCount, getItemViewType, the grid span lookup and binding all
 * derive from that layout. A tap on a data row reaches the registered OnItemClickListener through
 * the adapter's own onClick, which reads the position that binding stored in the row's tag.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.MajorInfoBean;
import student.com.lemondm.yixiaozhao.R;

public class MajorListThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The constructor replaces this with the caller's own list reference, so later edits to that
     * list only show after a notify call.
     */
    private List<MajorInfoBean.DataBean> data = new ArrayList<>();
    private final Context mContext;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;   //头布局
    private int TYPE_FOOTER = 1002;   //尾布局


    /**
     * Null means absent; these two fields decide how many extra rows getItemCount adds and which
     * positions count as header or footer.
     */
    private View VIEW_HEADER;    //头部View
    private View VIEW_FOOTER;    //底部View

    /**
     * Optional; while null, row taps do nothing.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MajorListThirdAdapter(Context mContext, List<MajorInfoBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so the stored header or footer view is wrapped in an empty
            // anonymous subclass instead of being inflated.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_major_second_list, parent, false);
        final MyHolder myHolder = new MyHolder(view);
        // One listener, the adapter itself, serves every data row; the row's tag, set in
        // initViewData, tells which row was tapped.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View view) {
        if(mItemClickListener != null){
            // The tag holds the adapter position as set in initViewData, so when a header is
            // present the first data row reports 1, not 0.
            mItemClickListener.onItemClick((int)view.getTag());
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initViewData(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 4 data items with both a header and a footer gives 6; a null list counts as 0,
        // leaving only the extra views.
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
            // Reapplies the full-width span rule now that the layout manager can be reached.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeaderView(View v) {
        // Only one header is allowed; a second call throws instead of replacing the first.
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
            // Announcing position 0 as new shifts every data row down by one.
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
            // VIEW_FOOTER is already set at this point, so getItemCount() - 1 is the footer's new
            // last slot; e.g. 3 data rows plus a header give 5 items, and the footer is inserted
            // at 4.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 解决GridLayoutManager添加头部和底部不占用一行的问题
     */
    private void ifGridLayoutManager() {
        // Before attachment there is no RecyclerView; onAttachedToRecyclerView calls this again
        // later.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer take the whole row and every other item takes one
                    // cell; with a span count of 3, data rows sit three per line.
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
        // The footer is defined as the last position, so this depends on getItemCount matching the
        // current data list.
        return haveFooterView() && position == getItemCount() - 1;
    }


    private void initViewData(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views carry no data to bind.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Subtracts the header row to turn the adapter position into a list index; e.g. position 1
        // with a header reads data item 0.
        myHolder.mMajorName.setText(data.get(haveHeaderView() ? position - 1 : position).getName());
        myHolder.mArrowRight.setVisibility(View.GONE);

    }

    /***
     * 直接调用这个方法，传入控件，即可修改对应控件的布局参数
     *
     * @param view
     */
    private void setParams(View view) {
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        para.setMargins(0,0,0,0);
        view.setLayoutParams(para);

    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mMajorName;
        private final ImageView mArrowRight;

        public MyHolder(View view) {
            super(view);
            mMajorName = view.findViewById(R.id.mMajorName);
            mArrowRight = view.findViewById(R.id.mArrowRight);




        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
