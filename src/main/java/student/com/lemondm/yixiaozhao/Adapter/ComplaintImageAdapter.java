/*
 * Keeps its own list of picture files and always shows one more cell than it holds. setData copies
 * files in, and getData returns the current list. Cells below data.size() show their file through
 * Glide, and the last cell shows a plus icon. A tap reports the position from the view tag, so a
 * position equal to getData().size() means the add cell was tapped.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.R;

/**
 * Pictures attached to a complaint, followed by one "add" cell (always the last position). A tap
 * reports the cell's position.
 */
public class ComplaintImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Owned by the adapter: setData copies into it and getData hands out this same list.
     */
    private final List<File> data = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    public ComplaintImageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the pictures with a copy of files and redraws every cell; files must not be null,
     * since addAll would throw.
     */
    public void setData(List<File> files) {
        data.clear();
        data.addAll(files);
        notifyDataSetChanged();
    }

    public List<File> getData() {
        return data;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaint_image_adapter_item, parent, false);
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);
        // With two files, positions 0 and 1 show pictures and position 2 is the add cell.
        if (position < data.size()) {
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(data.get(position)).into(holder.mImage);
        } else {
            // Clearing first matters for recycled views: a pending Glide load for an earlier
            // picture could otherwise replace the plus icon.
            Glide.with(mContext).clear(holder.mImage);
            // Pictures fill the cell cropped; the icon is centred and only scaled down, never up.
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.mImage.setImageResource(android.R.drawable.ic_input_add);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the add cell, so an empty list still shows a single cell.
        return data.size() + 1;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;

        public MyHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.complaint_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
