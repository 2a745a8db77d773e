/*
 * Binds one paged school-knowledge record to a list row. Its title and content go to the two text
 * views, the tag view is hidden, and its background image URL is passed to the shared image loader
 * for the logo view.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.SchoolKnowList2Bean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

/**
 * Implementing the library's LoadMoreModule makes getLoadMoreModule() available, and the school
 * class list uses it for paging.
 */
public class MySchoolTeach2Adapter extends BaseQuickAdapter<SchoolKnowList2Bean.ResultBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    public MySchoolTeach2Adapter(int layoutResId) {
        super(layoutResId);
    }

    public MySchoolTeach2Adapter(int layoutResId, List<SchoolKnowList2Bean.ResultBean.RecordsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, SchoolKnowList2Bean.ResultBean.RecordsBean item) {
        holder.setText(R.id.mTextTitle, item.title);
        holder.setText(R.id.mTextSubTitle, item.content);
        holder.setVisible(R.id.mTextTag, false);
        ImageView imageView = holder.getView(R.id.mImgLogo);
        ImageLoad.loadImage2Err(item.knowledgeVideoBgUrl, imageView);

    }
}
