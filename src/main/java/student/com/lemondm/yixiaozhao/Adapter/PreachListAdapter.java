/*
 * Feeds a RecyclerView with rows from PreachListBean records, each showing a logo, a title, a date
 * and a time span, with at most one header and one footer view around them. getItemCount and the
 * position checks treat the header as position 0 and the footer as the last position, and records
 * fill the positions between. Rows are inflated from item_preach_list, and taps reach the
 * registered OnItemClickListener through this adapter's onClick, which reads the row's tag. Here
 * the tag holds the data index rather than the adapter position. A span lookup installed on a
 * GridLayoutManager makes the header and footer span the whole line.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.PreachListBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

public class PreachListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, which may be null; getItemCount then
     * counts zero records.
     */
    private List<PreachListBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Single optional header and footer; null marks absence, and every position check relies on
     * that.
     */
    private View VIEW_HEADER, VIEW_FOOTER;

    public PreachListAdapter(Context context, List<PreachListBean.ResultBean.RecordsBean> data) {
        this.mContext = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // An empty anonymous subclass is needed because ViewHolder is abstract; it wraps the
            // one stored header view.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view;
        // Inflated with attachToRoot false so that RecyclerView can add the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preach_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // A single listener handles every row, telling rows apart by the tag set during binding.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds the data index, so the listener can read the record directly from the
            // list.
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
        // Example: 2 records with only a header gives 3; with both views it gives 4.
        int begin = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        return VIEW_HEADER != null ? begin + 1 : begin;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so when there are no records and both views exist,
        // position 0 is the header and position 1 is the footer.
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

            // Installs the full-width span lookup once the RecyclerView is known, covering a
            // header or footer added before attachment.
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
            // Only one header is allowed; a second call throws instead of replacing it.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Stored before notifying, since RecyclerView queries getItemCount and getItemViewType
            // while processing the insert.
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
            // The count already includes the new footer; for example, 3 records and no header give
            // 4 items and an insert at 3.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 判断是否是GridLayoutManager
     * <p>
     * 如果是GridLayoutManager，header和footer占满一整行
     */
    private void ifGridLayoutManager() {
        // Without an attached RecyclerView there is nothing to configure yet.
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            GridLayoutManager.SpanSizeLookup spanSizeLookup =
                    gridLayoutManager.getSpanSizeLookup();
            // The replacement lookup asks isHeaderView and isFooterView on every call, so it
            // tracks later changes to the header, footer or data.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with span count 2, the header and footer take 2 spans and each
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
        // Depends on the current count, so the footer's position moves with the size of the data
        // list.
        return haveFooterView() && pos == getItemCount() - 1;
    }

    /**
     * Caches the logo and text views once per inflated row for repeated binding.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mSchoolLogo;
        private final TextView mName;
        private final TextView mDate;
        private final TextView mTime;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mSchoolLogo = itemView.findViewById(R.id.mSchoolLogo);
            mName = itemView.findViewById(R.id.mName);
            mDate = itemView.findViewById(R.id.mDate);
            mTime = itemView.findViewById(R.id.mTime);
        }
    }

    /**
     * Fills a row from the record at the matching data index. The time line joins start and end with " -
     * ", so 14:00 and 16:00 show "14:00 - 16:00".
     */
    private void initViewData(RecyclerView.ViewHolder holder1, int position) {
        // Header and footer views keep their own content and are not filled from data.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        if (haveHeaderView()) {
            // The shift happens before the tag is set, so with a header, adapter position 1 is
            // tagged 0 and clicks report the data index.
            position--;
        }
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);

        // Loading the logo URL into the circular image view is handed to ImageLoad.loadImageLogo.
        ImageLoad.loadImageLogo(data.get(position).getLogoUrl(), holder.mSchoolLogo);

        //标题
        holder.mName.setText(data.get(position).getTitle());

        //日期
        holder.mDate.setText(data.get(position).getDate());

        //时间
        holder.mTime.setText(data.get(position).getStartTime() + " - " + data.get(position).getEndTime());
    }

    public interface OnItemClickListener {
        /**
         * Receives the data index taken from the tapped row's tag.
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
