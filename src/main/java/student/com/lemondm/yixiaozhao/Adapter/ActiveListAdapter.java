/*
 * Feeds a RecyclerView with ActiveBean.ResultBean records, each showing its name, a start-end date
 * range and its content. One optional header view and one optional footer view shift the adapter
 * positions. getItemCount, getItemViewType and onBindViewHolder share one mapping: a header is
 * position 0, a footer is the last position, and record i sits at position i+1 when a header
 * exists. Taps report the record's data index through OnItemClickListener, and under a
 * GridLayoutManager the header and footer span a whole row.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.ActiveBean;
import student.com.lemondm.yixiaozhao.R;

public class ActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<ActiveBean.ResultBean> data = new ArrayList<>();
    private View VIEW_FOOTER;
    private View VIEW_HEADER;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    public ActiveListAdapter(Context mContext, List<ActiveBean.ResultBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders wrap the stored view as it is; nothing is inflated for
            // them.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_list, parent, false);
        MyHolder holder = new MyHolder(view);
        // The adapter is the one click listener for every record row; the row is identified by the
        // tag that initViewData sets on bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the data index, not the adapter position, so with a header a tap on
            // position 3 reports 2.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        initViewData(holder, position);

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty; e.g. 5 records with both a header and a footer give 7.
        int beginCount = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            beginCount++;
        }
        if (VIEW_HEADER != null) {
            beginCount++;

        }
        return beginCount;
    }

    @Override
    public int getItemViewType(int position) {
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
            // Only the first RecyclerView is kept; later attaches rerun the span setup against
            // that first one.
            if (null == mRecyclerView && null != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeaderView(View v) {
        if (haveHeaderView()) {
            // Only one header is allowed, and a second call throws instead of replacing it.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = v;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }


    /**
     * 添加尾部
     */
    public void addFooterView(View v) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = v;
            ifGridLayoutManager();
            // getItemCount already includes the new footer here, so this is its last position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private void ifGridLayoutManager() {
        // Before the adapter is attached there is no layout manager to adjust;
        // onAttachedToRecyclerView applies the span rule then.
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();

            // 头部和尾部占满整行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                          @Override
                          public int getSpanSize(int position) {
                              // The header and footer take every span of a row, and each record
                              // takes one, e.g. with 3 spans three records share a row.
                              return isHeaderView(position) || isFooterView(position) ? gridLayoutManager.getSpanCount() : 1;
                          }
                      }
            );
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
        // Uses getItemCount, so the footer follows the current end of the list.
        return haveFooterView() && position == getItemCount() - 1;
    }


    private void initViewData(final RecyclerView.ViewHolder holder, int position) {
        MyHolder itemHolder = (MyHolder) holder;
        // Skips the header: position 1 with a header reads data index 0.
        int index = haveHeaderView() ? position - 1 : position;
        itemHolder.itemView.setTag(index);
        itemHolder.text1.setText(data.get(index).getName());
        itemHolder.text2.setText(data.get(index).getStartDate() + " - " + data.get(index).getEndDate());
        itemHolder.text3.setText(data.get(index).getContent());
    }

    //设置item布局参数（无外边距）
    private void setParams(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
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
