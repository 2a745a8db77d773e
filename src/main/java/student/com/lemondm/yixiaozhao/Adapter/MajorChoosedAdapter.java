/*
 * Binds a JSON array of majors to a RecyclerView and inflates one chip view for each entry.
 * onBindViewHolder reads the entry at the row's position and picks its text by runtime type, so
 * the array may mix object entries and plain values.
 */
package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import student.com.lemondm.yixiaozhao.R;

/**
 * The majors a position asks for, one chip each. The position's "majors" field is a JSON array
 * whose entries are major objects (shown by "name") or plain names.
 */
public class MajorChoosedAdapter extends RecyclerView.Adapter<MajorChoosedAdapter.MyHolder> {
    private final Context mContext;
    private final JSONArray data;

    public MajorChoosedAdapter(Context mContext, JSONArray data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.major_choosed_adapter_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // getItemCount bounds position, so a null array yields zero rows and no binding.
        Object item = data.get(position);
        if (item instanceof JSONObject) {
            holder.mName.setText(((JSONObject) item).getString("name"));
        } else {
            // Any entry that is not an object is shown through String.valueOf, so a string or a
            // number is shown as its text and a null entry is shown as null.
            holder.mName.setText(String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mName;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.major_choosed_name);
        }
    }
}
