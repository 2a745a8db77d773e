/*
 * Lists the mall's hot products in a RecyclerView from the caller's list. Glide loads each
 * thumbnail, and the price is shown behind a "¥" sign. Each bind attaches a tap listener that
 * checks the account token when the row is tapped, not when it is bound, so a login made after the
 * list was drawn still counts. With a token, the listener opens MallWebViewActivity on the product
 * URL built from GOODS_URL, the goods id and the token. Without one, it opens the login screen
 * instead.
 */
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
 * The mall's hot products on the home page: picture, name and price. A tap opens the product's
 * page in the mall with the user's token (login first when there is no token), the way a scanned
 * product code opens.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyHolder> {
    /** The mall's product page; follows the api.base.url setting like the mall's home. */
    private static final String GOODS_URL = ApiConfig.baseUrl("http://mallh5.example/") + "goods-module/goods?goods_id=";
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
        final NewTopMallGoodsBean.ResultDTO.RecordsDTO bean = data.get(position);
        Glide.with(mContext).load(bean.thumbnail).into(holder.mImg);
        holder.mName.setText(bean.goodsName);
        // The price is joined as given, with no formatting; a price of 9.9 shows as "¥9.9".
        holder.mPrice.setText("¥" + bean.price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null token sends the user to log in and stops there; the product
                // page is not opened afterwards.
                if (TextUtils.isEmpty(AccountManager.INSTANCE.getToken())) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                    return;
                }
                // With goods id 42, loadUrl is GOODS_URL followed by "42&token=" and the token,
                // which is read from AccountManager a second time.
                mContext.startActivity(new Intent(mContext, MallWebViewActivity.class)
                        .putExtra("loadUrl", GOODS_URL + bean.goodsId + "&token=" + AccountManager.INSTANCE.getToken()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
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
