/*
 * Shows knowledge classroom articles in a RecyclerView from the caller's list. It sets the title
 * and summary text and loads the picture URL with Glide. Each bind stores the row's position as
 * the row view's tag. The adapter's own onClick, shared by all rows, reads the tag back and hands
 * it to the OnItemClickListener.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.KnowledgeListBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Knowledge classroom articles: picture, title and summary. A tap reports the row's position.
 */
public class KnowledgeRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<KnowledgeListBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * The caller's list replaces the empty default and is not copied. A null list gives zero rows.
     */
    public KnowledgeRoomAdapter(Context mContext, List<KnowledgeListBean.ResultBean.RecordsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_room, parent, false);
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Taps made before setItemClickListener is called are ignored.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        // Set on each bind because reused holders move between positions; a stale tag would report
        // the wrong article.
        holder.itemView.setTag(position);
        KnowledgeListBean.ResultBean.RecordsBean bean = data.get(position);
        holder.mName.setText(bean.getTitle());
        holder.mContent.setText(bean.getContent());
        // Glide loads into the holder's ImageView on each bind, which replaces any earlier request
        // on that view, so a reused row switches to this article's picture.
        Glide.with(mContext).load(bean.getImgUrl()).into(holder.mKnowledgeLogo);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mContent;
        private final ImageView mKnowledgeLogo;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.mName);
            mContent = itemView.findViewById(R.id.mContent);
            mKnowledgeLogo = itemView.findViewById(R.id.mKnowledgeLogo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
