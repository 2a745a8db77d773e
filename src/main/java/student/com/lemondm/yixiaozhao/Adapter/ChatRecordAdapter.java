/*
 * Shows chat history records in a RecyclerView, optionally framed by one header view and one
 * footer view. Adapter positions map onto the record list by shifting by one when a header exists,
 * and the footer takes the last position. Row clicks go to an OnItemClickListener with the adapter
 * position that binding stored in the row's tag. When the attached RecyclerView uses a
 * GridLayoutManager, a span lookup makes header and footer rows cover the full width.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import company.com.lemondm.emoji.widget.EmojiTextview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.ChatRecordBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

/**
 * 聊天记录 Adapter
 * */
public class ChatRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    /**
     * View-type codes for getItemViewType; only header and footer are tested for, and every other
     * position reports TYPE_NORMAL.
     */
    private int TYPE_NORMAL=1000;private int TYPE_HEADER=1001;private int TYPE_FOOTER=1002;
    private OnItemClickListener mItemClickListener;
    /**
     * At most one header and one footer; a non-null view means that row exists and is counted in
     * getItemCount. mRecyclerView is set on attach and is needed by the grid span setup.
     */
    private View VIEW_HEADER;private View VIEW_FOOTER;private RecyclerView mRecyclerView;
    private List<ChatRecordBean.ResultBean.RecordsBean> data;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public ChatRecordAdapter(Context mContext, List<ChatRecordBean.ResultBean.RecordsBean> data){
        this.mContext = mContext;
        this.data = data;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header and footer rows wrap their own views; every other view type gets the
        // receive-text layout and a MyHolder.
        if (viewType==TYPE_HEADER) return new RecyclerView.ViewHolder(VIEW_HEADER){};
        if (viewType==TYPE_FOOTER) return new RecyclerView.ViewHolder(VIEW_FOOTER){};
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_receive_text, parent, false);
        holder = new ChatRecordAdapter.MyHolder(view);
        // The adapter handles clicks itself; onClick reads the tag that initViewData writes, so
        // the tag has to be set on every bind.
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onClick(View view) {
        // The number passed on is the adapter position, not the record index: with a header,
        // tapping the first record reports 1.
        if (mItemClickListener!=null) mItemClickListener.onItemClick((int)view.getTag());
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have no record to show, and initViewData would cast them to
        // MyHolder, so they are skipped here.
        if (isHeaderView(position)||isFooterView(position)) return;
        initViewData(holder,position);
    }
    public void setItemClickListener(OnItemClickListener mItemClickListener) {this.mItemClickListener=mItemClickListener;}
    /**
     * Records plus one for each extra row, with a null list counting as zero. Example: 5 records
     * with header and footer gives 7, with the header at 0 and the footer at 6.
     */
    @Override public int getItemCount() {int count=(data==null?0:data.size());if (VIEW_FOOTER!=null){count++;}if (VIEW_HEADER!=null){count++;}return count;}
    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) return TYPE_HEADER;
        if (isFooterView(position)) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mUserImg;
        private final TextView mUserName;
        private final EmojiTextview mContent;
        public MyHolder(View view) {
            super(view);
            mUserImg = (CircleImageView) view.findViewById(R.id.mUserImg);
            mUserName = (TextView) view.findViewById(R.id.mUserName);
            mContent = (EmojiTextview) view.findViewById(R.id.mContent);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView mRecyclerView) {
        try {
            //父类处理GridLayoutManager情况，给header和footer处理为一个item，占的位置和spanCount()个
            if (this.mRecyclerView==null&&this.mRecyclerView!=mRecyclerView){
                this.mRecyclerView=mRecyclerView;
            }
            ifGridLayoutManager();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void addHeaderView(View view){
        if (haveHeaderView()){throw new IllegalStateException("hearview has already exists!");}
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VIEW_HEADER=view;
        ifGridLayoutManager();
        // The header always sits at position 0, so the insert is announced there.
        notifyItemInserted(0);
    }
    public void addFooterView(View view){
        if (haveFooterView()){throw new IllegalStateException("footerView has already exists!");}
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VIEW_FOOTER=view;
        ifGridLayoutManager();
        // VIEW_FOOTER is already set, so getItemCount includes the footer and the count minus one
        // is its new position.
        notifyItemInserted(getItemCount()-1);
    }
    private void ifGridLayoutManager() {
        // Before attach there is no layout manager to configure; the call from
        // onAttachedToRecyclerView covers views that were added earlier.
        if (mRecyclerView==null){return;}
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take every span so each fills a whole grid row; records
                    // take one span each.
                    return (isHeaderView(position)||isFooterView(position))?gridLayoutManager.getSpanCount():1;
                }
            });
        }
    }
    private boolean haveHeaderView() {return VIEW_HEADER!=null;}
    public boolean haveFooterView() {return VIEW_FOOTER!=null;}
    private boolean isHeaderView(int position) {return (haveHeaderView()&&position==0);}
    /**
     * The footer is always the last adapter position, so this test moves with the item count.
     */
    private boolean isFooterView(int position) {return (haveFooterView()&&position==getItemCount()-1);}
    private void initViewData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Shift past the header: with a header, position 3 reads record 2; without one, it reads
        // record 3.
        int index = haveHeaderView()?position-1:position;
        String avatar = data.get(index).getAvatar(); // 头像
        String realname = data.get(index).getRealname(); // 姓名
        String content = data.get(index).getContent(); // 内容
        // 加载头像
        ImageLoad.loadImage(avatar,myHolder.mUserImg);
        myHolder.mUserName.setText(realname);
        myHolder.mContent.setText(content);
    }
}
