package student.com.lemondm.yixiaozhao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.Bean.NewTopMallGoodsBean;
import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * The mall's hot products on the home page: picture, name and price. A tap opens the mall (login
 * first when there is no token), as the home page's mall entry does.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyHolder> {
    private final Context mContext;
    private final List<NewTopMallGoodsBean.ResultDTO.RecordsDTO> data;

    public GroupAdapter(Context mContext, List<NewTopMallGoodsBean.ResultDTO.RecordsDTO> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_adapter_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        NewTopMallGoodsBean.ResultDTO.RecordsDTO bean = data.get(position);
        Glide.with(mContext).load(bean.thumbnail).into(holder.mImg);
        holder.mName.setText(bean.goodsName);
        holder.mPrice.setText("¥" + bean.price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AccountManager.INSTANCE.getToken())) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                    return;
                }
                mContext.startActivity(new Intent(mContext, MallWebViewActivity.class)
                        .putExtra("loadUrl", ApiConfig.NEW_MALL_URL + AccountManager.INSTANCE.getToken()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView mImg;
        private final TextView mName;
        private final TextView mPrice;

        public MyHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.group_goods_img);
            mName = itemView.findViewById(R.id.group_goods_name);
            mPrice = itemView.findViewById(R.id.group_goods_price);
        }
    }
}
