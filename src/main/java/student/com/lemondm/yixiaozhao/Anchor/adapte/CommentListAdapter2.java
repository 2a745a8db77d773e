/*
 * Shows a list of plain strings in a RecyclerView, each row inflated from itme_comment_list2 and
 * labelled with the one name given to the constructor. setList replaces the list, and add inserts
 * at the front; both redraw everything. onBindViewHolder tags each row with its position, so
 * onClick can pass the tapped index to an OnItemClickListener. A long press on a row's content
 * copies its text to the clipboard.
 */
package student.com.lemondm.yixiaozhao.Anchor.adapte;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import company.com.lemondm.emoji.widget.EmojiTextview;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.R;

public class CommentListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Starts empty. setList replaces it by reference and add then writes into that same list, so a
     * list passed in must be non-null and support insertion at index 0.
     */
    private List<String> data;
    private OnItemClickListener mItemClickListener;


    public CommentListAdapter2(Context context,String name) {
        mContext = context;
        data = new ArrayList<>();
        this.name=name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itme_comment_list2, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        // One shared listener serves all rows; the row is identified by its position tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }
    /**
     * Shared by every row and shown as "name:" beside each string.
     */
    String name="";
    public void setList(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Puts the string at index 0, so the newest sits first and the older ones keep their order.
     */
    public void add(String result) {
        // Every following position shifts by one, e.g. adding C to [A, B] moves A from 0 to 1.
        // Redrawing the whole list rebinds all rows, so their position tags stay correct.
        data.add(0, result);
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
        // A null list set through setList counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(final int position) {
        // The id equals the position, so it changes whenever add shifts items down.
        return position;
    }

    private void initViewData(RecyclerView.ViewHolder viewHolder, int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;
        final String str = data.get(position);
        try{
            myHolder.tvContent.setText(str);
            // Each row gets the same constructor name regardless of its string, e.g. "Tom:" for
            // the name Tom.
            myHolder.tvName.setText(name +":");
            // The listener is replaced on each bind, so a reused holder copies the string it
            // currently shows.
            myHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyText(myHolder.tvContent.getText().toString());

                    return true;
                }
            });

        }catch (Exception e){}
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        EmojiTextview tvContent;

        public MyHolder(View itemView) {
            super(itemView);

            tvName=itemView.findViewById(R.id.tv_name);
            tvContent=itemView.findViewById(R.id.tv_content);

        }
    }

    private void copyText(String text) {
        // Places the text on the system clipboard under a fixed label, then confirms with a short
        // toast.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

}
