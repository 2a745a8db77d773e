/*
 * Shows the user's job applications for one stage in a RecyclerView, fed by the caller's list and
 * a status string fixed when the adapter is built. Every row shows the position and company names.
 * Every row also shows the same stage label, which the switch in onBindViewHolder picks from the
 * status. Row taps reach the OnItemClickListener through the position stored as the row view's
 * tag. A separate rate button, shown only for status "4", opens EvaluateActivity with the record's
 * company id and id.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Job.EvaluateActivity;
import student.com.lemondm.yixiaozhao.Bean.InterviewListBean;
import student.com.lemondm.yixiaozhao.R;

/**
 * My applications at one stage (the tab's status "1".."5"): position, company and the stage. A
 * tap reports the row's position; an interview that took place ("4") can be rated.
 */
public class InterviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<InterviewListBean.ResultBean.RecordsBean> data = new ArrayList<>();
    private final Context mContext;
    private final String mStatus;
    private OnItemClickListener mItemClickListener;

    /**
     * The status is read on every bind and must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public InterviewListAdapter(Context mContext, List<InterviewListBean.ResultBean.RecordsBean> data, String status) {
        this.mContext = mContext;
        this.data = data;
        this.mStatus = status;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_list_adapter_item, parent, false);
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set. The tag holds the position from the latest
        // bind.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);
        InterviewListBean.ResultBean.RecordsBean bean = data.get(position);
        holder.mPositionName.setText(bean.getProfessionName());
        holder.mCompanyName.setText(bean.getCompanyName());
        // Tab order of InterviewActivity: 初投递, 待考虑, 约面试, 已面试, 不合适.
        switch (mStatus) {
            case "1":
                holder.mStatus.setText("初投递");
                break;
            case "2":
                holder.mStatus.setText("待考虑");
                break;
            case "3":
                holder.mStatus.setText("约面试");
                break;
            case "4":
                holder.mStatus.setText("已面试");
                break;
            case "5":
                holder.mStatus.setText("不合适");
                break;
            // A status outside "1".."5" sets the label to empty text, so a recycled row does not
            // keep its old label.
            default:
                holder.mStatus.setText("");
                break;
        }
        // For every other stage the button is GONE, so it neither shows nor takes taps. Because it
        // has its own listener, a tap on it does not also count as a row tap.
        holder.mEvaluate.setVisibility("4".equals(mStatus) ? View.VISIBLE : View.GONE);
        // The listener is set on each bind, even when the button is hidden, so a recycled row's
        // button always points at the record bound now.
        holder.mEvaluate.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, EvaluateActivity.class)
                .putExtra("companyId", bean.getCompanyId()).putExtra("id", bean.getId())));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mPositionName;
        private final TextView mCompanyName;
        private final TextView mStatus;
        private final TextView mEvaluate;

        public MyHolder(View itemView) {
            super(itemView);
            mPositionName = itemView.findViewById(R.id.interview_position_name);
            mCompanyName = itemView.findViewById(R.id.interview_company_name);
            mStatus = itemView.findViewById(R.id.interview_status);
            mEvaluate = itemView.findViewById(R.id.interview_evaluate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
