package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.SchoolExpereienceBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Campus experience rows of the online resume: post, period and description; a tap reports the row.
 */
public class SchoolExperienceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<SchoolExpereienceBean.ResultBean> data = new ArrayList<>();
    private Context mContext;

    public SchoolExperienceListAdapter(Context mContext, List<SchoolExpereienceBean.ResultBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_education_list, parent, false);
        MyHolder holder = new MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder itemHolder = (MyHolder) holder;
        itemHolder.itemView.setTag(position);
        SchoolExpereienceBean.ResultBean bean = data.get(position);
        itemHolder.text1.setText(bean.getJobName());
        itemHolder.text2.setText(bean.getStartDate() + " - " + bean.getEndDate());
        itemHolder.text3.setText(bean.getJobDescribe());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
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
