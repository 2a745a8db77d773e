/*
 * Shows a swipeable guide of four full-page images in a ViewPager and, once the last page is
 * selected, reveals an entry button that leads to the main screen. initView looks up the pager and
 * the button, then initDAta builds one ImageView per drawable id and attaches the adapter and the
 * page listener. The adapter hands out the prebuilt ImageViews by position. The listener toggles
 * the button's visibility and wires its click to jump, which writes the "isFirst" preference as
 * false before starting NewMainActivity.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.NewMainActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    private ViewPager mViewPager;
    private View mInto; //最后一个界面的按钮
    /**
     * The order of these ids is the page order, and the array length sets both the page count and
     * which position counts as the last page.
     */
    private final int[] mImageIds = new int[]{R.drawable.start_1, R.drawable.start_2,
            R.drawable.start_3, R.drawable.start_4};
    /**
     * Built once in initDAta with the same indexes as mImageIds; the adapter adds and removes
     * these same instances instead of creating new views.
     */
    private ArrayList<ImageView> imageViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);


        // Must run before initDAta, which uses mViewPager and, through the listener, mInto.
        initView();

        initDAta();
    }


    /**
     * 初始化View
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mInto = findViewById(R.id.mInto);
    }

    /**
     * 初始化Data
     */
    private void initDAta() {
        //填充ImageView
        imageViews = new ArrayList<>();
        for (int i = 0; i < mImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //设置引导图片
            imageView.setImageResource(mImageIds[i]);
            imageViews.add(imageView);
        }
        //给ViewPager设置Adapter
        mViewPager.setAdapter(new guideAdapter());
        //滑动页面时的监听
        mViewPager.addOnPageChangeListener(new guidePageListener());
    }

    private void jump() {
        PrefUtils.setBoolean(this, "isFirst", false);
        startActivity(new Intent(this, NewMainActivity.class));
        ActivityCollector.finishActivity(this);
    }

    /**
     * ViewPager的监听者
     */
    class guidePageListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //如果是最后一个界面，显示隐藏的按钮
            if (position == mImageIds.length - 1) {
                mInto.setVisibility(View.VISIBLE);
                mInto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jump();
                    }
                });
            } else {
                mInto.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * ViewPager的Adapter
     */
    class guideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this position, and destroyItem removes it again when the
            // pager drops the page.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
