/*
 * Lists event records in a RecyclerView. Each row shows a date range, a company count, the
 * address, title, sponsor and school level, and a logo, and it switches between an expired marker
 * and a detail link. Positions run with the header (if any) at 0, the data rows next, and the
 * footer (if any) last. getItemCount, getItemViewType, the grid span lookup and binding all read
 * the same two optional views to stay in step. Row taps reach the registered OnItemClickListener
 * through the adapter's onClick, which uses the data index that binding stores in each row's tag.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.UnderBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.TimeUtil;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class MoreUnderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The constructor replaces this with the caller's list reference; a null list is counted as
     * empty, so only header and footer rows remain.
     */
    private List<UnderBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private final Context mContext;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;   //头布局
    private int TYPE_FOOTER = 1002;   //尾布局


    /**
     * Null means absent; each non-null view adds one row to getItemCount.
     */
    private View VIEW_HEADER;    //头部View
    private View VIEW_FOOTER;    //底部View

    private OnItemClickListener mItemClickListener;

    private int selectedIndex = 0;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MoreUnderAdapter(Context mContext, List<UnderBean.ResultBean.RecordsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so the stored header or footer view is wrapped in an empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_under, parent, false);
        final MyHolder myHolder = new MyHolder(view);
        // The adapter is the single click listener for every data row and tells rows apart by tag.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View view) {
        if(mItemClickListener != null){
            // The tag already has the header offset removed in initViewData, so a listener gets 0
            // for the first record even when a header is shown.
            mItemClickListener.onItemClick((int)view.getTag());
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initViewData(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 records with a header and no footer gives 11.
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
            // Installs the full-width header and footer span rule now that the layout manager is
            // reachable.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeaderView(View v) {
        // A second header is refused with an exception instead of replacing the first.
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
            // Inserting at 0 moves every record one position down.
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
            // The footer field is set before this line, so the count already includes it; e.g. 4
            // records plus a header give 6 items, and the footer is inserted at 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 解决GridLayoutManager添加头部和底部不占用一行的问题
     */
    private void ifGridLayoutManager() {
        // There is nothing to configure before attachment; onAttachedToRecyclerView runs this
        // again later.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer span every column and a record takes one; with a span
                    // count of 2, the records sit two per line below a full-width header.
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
        // Relies on getItemCount matching the current list, since the footer is simply the last
        // position.
        return haveFooterView() && position == getItemCount() - 1;
    }



    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row, not just the rows whose selection changed.
        notifyDataSetChanged();
    }

    private void initViewData(RecyclerView.ViewHolder holder, int position) {
        // The header and footer have no record to show.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        if (haveHeaderView()) {
            // From here on, position is the data index; e.g. adapter position 3 with a header
            // becomes record 2, which is used both as the tag and as the list index.
            position--;
        }
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String startDate = data.get(position).getStartDate();
        String endDate = data.get(position).getEndDate();
        // Start and end dates each pass through TimeUtil.splieSS and are joined with " - " into a
        // single label.
        myHolder.mDate.setText(TimeUtil.splieSS(startDate) + " - " + TimeUtil.splieSS(endDate));
        // Appends the fixed label 家企业 (companies) after the number.
        myHolder.mCompanyCount.setText(data.get(position).getCompanyNumber() + "家企业");
        myHolder.mAddress.setText(data.get(position).getAddress());
        myHolder.mUnderTitle.setText(data.get(position).getTitle());
        // ImageLoad receives the value UIUtils.dip2px gives for 28.0 with this context, the
        // record's logo string, and the circular image view.
        ImageLoad.loadImageLogo(UIUtils.dip2px(mContext, 28.0F), data.get(position).getLogo(), myHolder.mSchooleLogo);
        String unexpire = data.get(position).getUnexpire();
        // An unexpire value of "0" shows the expired marker and hides the detail link, and any
        // other value does the reverse. Both branches set both views because a recycled row keeps
        // the visibility from its last bind.
        if (unexpire.equals("0")) {
            myHolder.mOverDate.setVisibility(View.VISIBLE);
            myHolder.mRlJumpDetail.setVisibility(View.GONE);
        } else {
            myHolder.mOverDate.setVisibility(View.GONE);
            myHolder.mRlJumpDetail.setVisibility(View.VISIBLE);
        }
        myHolder.mCollege.setText(data.get(position).getSchoolLevel());
        myHolder.mSponsor.setText(data.get(position).getSponsor());
        // The title fills both mUnderTitle and mName.
        myHolder.mName.setText(data.get(position).getTitle());


    }

    /**
     * Looks up each row view once when the holder is created, so that binding does not search the
     * layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {


        private final TextView mDate;
        private final TextView mCompanyCount;
        private final TextView mAddress;
        private final TextView mUnderTitle;
        private final CircleImageView mSchooleLogo;
        private final ImageView mOverDate;
        private final RelativeLayout mRlJumpDetail;
        private final TextView mCollege;
        private final TextView mSponsor;
        private final TextView mName;

        public MyHolder(View view) {
            super(view);
            mDate = view.findViewById(R.id.mDate);
            mCompanyCount = view.findViewById(R.id.mCompanyCount);
            mAddress = view.findViewById(R.id.mAddress);
            mSponsor = view.findViewById(R.id.mSponsor);
            mOverDate = view.findViewById(R.id.mOverDate);
            mSchooleLogo = view.findViewById(R.id.mSchooleLogo);
            mUnderTitle = view.findViewById(R.id.mUnderTitle);
            mCollege = view.findViewById(R.id.mCollege);
            mName = view.findViewById(R.id.mName);
            mRlJumpDetail = view.findViewById(R.id.mRlJumpDetail);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
