/*
 * Lists offer records of type OfferBean.ResultBean.RecordsBean in a RecyclerView, showing
 * position, entry time and company name, with at most one header and one footer around them. A
 * header takes position 0 and a footer the last position. onBindViewHolder subtracts one when a
 * header exists, so initViewData works with record indexes. Row taps reach OnItemClickListener
 * with the record index through the adapter's onClick. Records whose status is 3 also show an
 * evaluate button that starts EntryEvaluateActivity with the company id, and under a
 * GridLayoutManager the header and footer fill a whole row.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Job.EntryEvaluateActivity;
import student.com.lemondm.yixiaozhao.Bean.OfferBean;
import student.com.lemondm.yixiaozhao.R;

public class AgreementOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The owner's list reference is stored directly, so the owner's later changes to that list
     * appear once it calls a notify method.
     */
    private List<OfferBean.ResultBean.RecordsBean> data;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private View VIEW_FOOTER;
    private View VIEW_HEADER;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; they only need to be
     * distinct.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    public AgreementOfferAdapter(Context context, List<OfferBean.ResultBean.RecordsBean> mData) {
        this.mContext = context;
        this.data = mData;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders wrap the stored views; no layout is inflated for them.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agreement, parent, false);
        MyHolder mHolder = new MyHolder(view);
        // The adapter handles every record-row tap and reads the record index from the row's tag.
        view.setOnClickListener(this);
        return mHolder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // The header shift happens here, so initViewData gets a record index: with a header,
        // position 1 binds record 0.
        initViewData(holder, haveHeaderView() ? position - 1 : position);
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
        // A null list counts as zero records; e.g. 4 records and only a header give 5.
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
            // Keeps the first RecyclerView it is attached to and reapplies the grid span rule to
            // it.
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
            // A second header is refused with an exception rather than replacing the first.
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
            // Counted after VIEW_FOOTER is set, so getItemCount() - 1 is the footer's own
            // position, e.g. 6 for 5 records and a header.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();

            // 头部和尾部占满整行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                          @Override
                          public int getSpanSize(int position) {
                              // The header and footer take all spans of the grid, and each record
                              // takes a single span.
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
        // Tied to getItemCount, so the footer position follows the list length and the header.
        return haveFooterView() && position == getItemCount() - 1;
    }


    private void initViewData(final RecyclerView.ViewHolder holder, int position) {
        MyHolder itemHolder = (MyHolder) holder;
        // The tag is the record index that onClick hands to the listener.
        itemHolder.itemView.setTag(position);
        itemHolder.mPositionName.setText(data.get(position).getPosition());
        itemHolder.mDate.setText(data.get(position).getEntryTime());
        itemHolder.mCompanyName.setText(data.get(position).getCompanyName());
        // Status 3 is the only value that shows the evaluate button. Every other status hides it,
        // which also clears a VISIBLE state left on a recycled holder.
        if (data.get(position).getStatus()==3){
            itemHolder.mEvaluate.setVisibility(View.VISIBLE);
        }else {
            itemHolder.mEvaluate.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the old one on a recycled holder. A tap
        // opens EntryEvaluateActivity for the offer's company.
        final String companyId = data.get(position).getCompanyId();
        itemHolder.mEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, EntryEvaluateActivity.class).putExtra("id", companyId));
            }
        });

    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mPositionName;
        private final TextView mDate;
        private final TextView mProvinceName;
        private final TextView mCityName;
        private final TextView mEducation;
        private final TextView mCompanyName;
        private final TextView mEvaluate;
        public MyHolder(View binding) {
            super(binding);
            mPositionName = (TextView) binding.findViewById(R.id.mPositionName);
            mDate = (TextView) binding.findViewById(R.id.mDate);
            mProvinceName = (TextView) binding.findViewById(R.id.mProvinceName);
            mCityName = (TextView) binding.findViewById(R.id.mCityName);
            mEducation = (TextView) binding.findViewById(R.id.mEducation);
            mCompanyName = (TextView) binding.findViewById(R.id.mCompanyName);
            mEvaluate = (TextView) binding.findViewById(R.id.mEvaluate);
        }

    }
}
