/*
 * Feeds a banner carousel with images. Each ImageBannerBean becomes one page, whose ImageView is
 * built full-size and center-cropped and then filled by loading the bean's imageUrl through
 * ImageLoad.loadImageLogo. updateData swaps the adapter's contents in place and redraws every
 * page.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.View.ImageHolder;

public class BannerImageAdapter extends BannerAdapter<ImageBannerBean, ImageHolder> {

    public BannerImageAdapter(List<ImageBannerBean> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }

    /**
     * Refills the list the base adapter already holds rather than assigning a new one, then
     * notifyDataSetChanged rebinds every page.
     */
    public void updateData(List<ImageBannerBean> beans){
        //更新数据
        mDatas.clear();
        mDatas.addAll(beans);
        notifyDataSetChanged();
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims whatever overflows it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ImageBannerBean data, int position, int size) {
        //使用具体的holder的控件，展示数据等
        ImageLoad.loadImageLogo(data.imageUrl,holder.imageView);
    }
}
