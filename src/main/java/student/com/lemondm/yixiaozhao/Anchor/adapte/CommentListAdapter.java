/*
 * Shows a list of CommentListBean2.Result entries in a RecyclerView, one row per entry inflated
 * from itme_comment_list with a name label and an emoji-capable content label. setList swaps in a
 * whole list and redraws it, and onBindViewHolder tags each row with its position, which onClick
 * reads back to report the tapped index to an OnItemClickListener. Enter and leave messages show
 * only a one-line notice. Other rows colour or hide the name by the sender's identity value. A
 * long press on the content copies its text to the clipboard.
 */
package student.com.lemondm.yixiaozhao.Anchor.adapte;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import company.com.lemondm.emoji.widget.EmojiTextview;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.CommentListBean2;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Starts as an empty list and is replaced by reference in setList, so edits made later through
     * this reference only appear after a notify call.
     */
    public List<CommentListBean2.Result> data;
    private OnItemClickListener mItemClickListener;


    public CommentListAdapter(Context context,boolean isAnchor,String liveAnchorId,String liveId) {
        mContext = context;
        data = new ArrayList<>();
        this.isAnchor=isAnchor;
        this.liveAnchorId=liveAnchorId;
        this.liveId=liveId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itme_comment_list, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        // One adapter-wide listener serves every row; the tapped row is identified by the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Unboxes the Integer tag, which holds the position the row had when it was last
            // bound.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void setList(List<CommentListBean2.Result> data) {
        // Keeps the caller's list itself rather than a copy; a null list gives a count of zero
        // through getItemCount.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tag must be set here because onClick casts it back to Integer.
        viewHolder.itemView.setTag(position);
        initViewData(viewHolder, position);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(final int position) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }


    boolean isAnchor;
    private void initViewData(RecyclerView.ViewHolder viewHolder, int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;
        final CommentListBean2.Result result = data.get(position);
        try{
        if (result != null) {
            myHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyText(myHolder.tvContent.getText().toString());

                    return true;
                }
            });
            myHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyText(myHolder.tvContent.getText().toString());

                    return true;
                }
            });
            // time holds the user name and feeds the name label below.
            final String time = result.getUserName();
            final String content =  result.getContent();

            PrefUtils.getString(mContext, "userId", "");
            // Enter and leave messages are matched by exact content. For these the name is hidden
            // and the content shows the user name plus a short notice, e.g. user A leaving shows
            // "A 走了".
            if ("离开直播间".equals(result.getContent())) {
                myHolder.tvName.setVisibility(View.GONE);
                myHolder.tvContent.setTextColor(0xFFFFFFFF);
                myHolder.tvContent.setText(result.getUserName() + " 走了");

            } else if ("进入直播间".equals(result.getContent())) {
                myHolder.tvName.setVisibility(View.GONE);
                myHolder.tvContent.setTextColor(0xFFFFFFFF);
                myHolder.tvContent.setText(result.getUserName() + " 来了");
            } else {
                // Identity picks the name style: 1 gives red, 2 gives yellow and 0 hides the name.
                // Any other value keeps the visibility and colours from the holder's previous
                // binding, since holders are reused.
                if(result.getIdentity()==1){
                    myHolder.tvName.setVisibility(View.VISIBLE);
                    myHolder.tvName.setTextColor(0xFFFF0000);
                    myHolder.tvContent.setTextColor(0xFFFFFFFF);
                }else if(result.getIdentity()==2){
                    myHolder.tvName.setVisibility(View.VISIBLE);
                    myHolder.tvName.setTextColor(Color.parseColor("#F5E929"));
                    myHolder.tvContent.setTextColor(0xFFFFFFFF);
                }else if(result.getIdentity()==0){
                    myHolder.tvName.setVisibility(View.GONE);
                    myHolder.tvContent.setTextColor(0xFFFFFFFF);
                }
                // Concatenating with an empty string shows a null content as the text "null"
                // instead of passing null.
                myHolder.tvContent.setText("" + content);
                // The name text is set even when the label is hidden above, e.g. "A:" for user A.
                myHolder.tvName.setText(time + ":");
                }
            }
        }catch (Exception e){}
    }
    String liveAnchorId = "";
    String liveId = "";
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up both labels once per inflated row, so binding does not search the view tree each
     * time.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        EmojiTextview tvContent;
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);

            tvContent=itemView.findViewById(R.id.tv_content);
            tvName=itemView.findViewById(R.id.tv_name);
        }
    }

    private void copyText(String text) {
        // Places the text on the system clipboard under a fixed label, then confirms with a short
        // toast using the adapter's context.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

}
