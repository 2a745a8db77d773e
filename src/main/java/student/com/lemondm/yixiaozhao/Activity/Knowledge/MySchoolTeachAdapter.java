/*
 * Binds one school-knowledge result to a row: its content and title go into two text views, and
 * its background image URL is loaded into the logo view through the shared image loader.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.SchoolKnowListBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

/**
 * Unlike MySchoolTeach2Adapter, it does not implement LoadMoreModule, so it offers no load-more
 * paging.
 */
public class MySchoolTeachAdapter extends BaseQuickAdapter<SchoolKnowListBean.ResultBean, BaseViewHolder> {
    public MySchoolTeachAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MySchoolTeachAdapter(int layoutResId, List<SchoolKnowListBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolKnowListBean.ResultBean item) {

        holder.setText(R.id.mContent, item.content);
        holder.setText(R.id.mName, item.title);
        ImageView imageView = holder.getView(R.id.mKnowledgeLogo);
        ImageLoad.loadImage2Err(item.knowledgeVideoBgUrl, imageView);

    }
}
