/*
 * Shows a list of FileInfo entries as rows with a name, a formatted size, a time string and a
 * cover image. When isPhoto is true, Glide loads the cover from the entry's file path itself;
 * otherwise it loads an icon that FileUtil picks from that path. Each inflated row view gets this
 * adapter as its click handler. Binding stores the row position in the view's tag, and onClick
 * reads it back and passes it to the listener set through setItemClickListener.
 */
package student.com.lemondm.yixiaozhao.Utils.Resume.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.ActiveListAdapter;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.Resume.model.FileInfo;
import student.com.lemondm.yixiaozhao.Utils.Resume.utils.FileUtil;

public class FolderDataRecycleAdapter extends RecyclerView.Adapter<FolderDataRecycleAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<FileInfo> data;
    private boolean isPhoto = false;

    public FolderDataRecycleAdapter(Context context, List<FileInfo> data, boolean isPhoto) {
        this.mContext = context;
        this.data = data;
        this.isPhoto = isPhoto;

    }

    @Override
    public FolderDataRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_folder_data_rv_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // One shared listener serves all rows, so the clicked row is identified only by the tag
        // that onBindViewHolder sets.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped until a listener is set; the cast unboxes the Integer position stored
        // as the tag.
        if (mItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Declared with ActiveListAdapter's listener type rather than the nested OnItemClickListener,
     * so callers must pass that type.
     */
    private ActiveListAdapter.OnItemClickListener mItemClickListener;

    public void setItemClickListener(ActiveListAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(FolderDataRecycleAdapter.ViewHolder viewHolder, int position) {//设置Holder数据
        // Recycled views keep their old tag, so it is reset on every bind to make clicks report
        // the current position.
        viewHolder.itemView.setTag(position);
        viewHolder.tv_content.setText(data.get(position).getFileName());
        viewHolder.tv_size.setText(FileUtil.FormetFileSize(data.get(position).getFileSize()));
        viewHolder.tv_time.setText(data.get(position).getTime());
        Log.e("filepath===", data.get(position).getFilePath() + "====");
        if (isPhoto) {
            Glide.with(mContext)
                    .load(data.get(position).getFilePath())
                    .into(viewHolder.iv_cover);

        } else {

            // The icon id from FileUtil is handed to Glide and scaled to fit inside the view.
            Glide.with(mContext).load(FileUtil.getFileTypeImageId(mContext, data.get(position).getFilePath())).fitCenter().into(viewHolder.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the list passed to the constructor, which is held by reference rather
        // than copied.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_size, tv_time;
        ImageView iv_cover;
        RelativeLayout rlMain;

        public ViewHolder(View view) {
            super(view);
            rlMain = view.findViewById(R.id.rl_main);
            tv_content = view.findViewById(R.id.tv_content);
            tv_size = view.findViewById(R.id.tv_size);
            tv_time = view.findViewById(R.id.tv_time);
            iv_cover = view.findViewById(R.id.iv_cover);
        }
    }
}
