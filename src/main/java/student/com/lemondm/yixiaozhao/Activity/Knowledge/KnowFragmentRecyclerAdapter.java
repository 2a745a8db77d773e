/*
 * Fills each row of a paged knowledge list from one record: content and title go into the row's
 * two text views, and imgUrl is loaded into the logo through ImageLoad.loadImage2Err.
 * LoadMoreModule gives callers paging through getLoadMoreModule(). Rows come from the constructor
 * list or from later data calls on the adapter.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.NewKnowledgeListBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;

public class KnowFragmentRecyclerAdapter extends BaseQuickAdapter<NewKnowledgeListBean.ResultBean.RecordsBean, BaseViewHolder> implements LoadMoreModule  {
    private ArrayList<NewKnowledgeListBean.ResultBean.RecordsBean> resultList;
    public KnowFragmentRecyclerAdapter(int layoutResId, List<NewKnowledgeListBean.ResultBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    /**
     * With no list given, the adapter starts empty until data is set.
     */
    public KnowFragmentRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewKnowledgeListBean.ResultBean.RecordsBean item) {
        baseViewHolder.setText(R.id.mContent,item.content);
        baseViewHolder.setText(R.id.mName,item.title);
        ImageView mKnowledgeLogo=baseViewHolder.getView(R.id.mKnowledgeLogo);
        ImageLoad.loadImage2Err(item.imgUrl,mKnowledgeLogo);
    }
}
