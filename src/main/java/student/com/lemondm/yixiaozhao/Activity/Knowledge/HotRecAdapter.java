/*
 * Fills each row of a paged hot-recommendation list from one record. The record's three text
 * fields go into the row's text views, and its imgUrl is loaded into the row's logo through
 * ImageLoad.loadImage2Err. Implementing LoadMoreModule is what lets callers page the list through
 * getLoadMoreModule().
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.HotRecommendListBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

public class HotRecAdapter extends BaseQuickAdapter<HotRecommendListBean.ResultBean.RecordsBean, BaseViewHolder>  implements LoadMoreModule {
    public HotRecAdapter(int layoutResId, List<HotRecommendListBean.ResultBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    public HotRecAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotRecommendListBean.ResultBean.RecordsBean item) {
        baseViewHolder.setText(R.id.mTextTitle,item.title);
        // Field and view names cross over here: content fills the subtitle view and subTitle fills
        // the tag view.
        baseViewHolder.setText(R.id.mTextSubTitle,item.content);
        baseViewHolder.setText(R.id.mTextTag,item.subTitle);
        ImageView mImgLogo=baseViewHolder.getView(R.id.mImgLogo);
        ImageLoad.loadImage2Err(item.imgUrl,mImgLogo);
    }
}
