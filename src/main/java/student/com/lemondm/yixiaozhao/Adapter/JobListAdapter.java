/*
 * Fills a RecyclerView of positions from the caller's list. Each row shows the name, salary text,
 * education text, city and company. The salary and education values are turned into strings and
 * passed to xUtils for their display text. Taps go through the adapter's single onClick, which
 * reads back the position stored as the row's tag at bind time and passes it to the
 * OnItemClickListener, if one is set.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.student.yxzjob.library.util.xUtils;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.JobListBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * Position rows: name, salary, education and city. A tap reports the row's position; the caller
 * opens the position.
 */
public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<JobListBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * The list is kept as given, not copied. A null list shows no rows.
     */
    public JobListAdapter(Context mContext, List<JobListBean.ResultBean.RecordsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preach_job, parent, false);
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
        // The tag must be set on each bind because holders are reused for other positions.
        holder.itemView.setTag(position);
        JobListBean.ResultBean.RecordsBean bean = data.get(position);
        holder.mJobName.setText(bean.getName());
        // Prefixing "" turns the value into a string whatever its type, because the xUtils helpers
        // take text.
        holder.mWages.setText(xUtils.INSTANCE.getWages("" + bean.getSalary()));
        holder.mEducation.setText(xUtils.INSTANCE.getEdu("" + bean.getEducationalBackground()));
        // A null or empty city name shows "暂无" instead of a blank.
        holder.mArea.setText(TextUtils.isEmpty(bean.getCityName()) ? "暂无" : bean.getCityName());
        // The view held in mCity shows the company name; the city goes to mArea on the line above.
        holder.mCity.setText(bean.getCompanyName());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mJobName;
        private final TextView mWages;
        private final TextView mCity;
        private final TextView mArea;
        private final TextView mEducation;

        public MyHolder(View itemView) {
            super(itemView);
            mJobName = itemView.findViewById(R.id.mJobName);
            mWages = itemView.findViewById(R.id.mWages);
            mCity = itemView.findViewById(R.id.mCity);
            mArea = itemView.findViewById(R.id.mArea);
            mEducation = itemView.findViewById(R.id.mEducation);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
