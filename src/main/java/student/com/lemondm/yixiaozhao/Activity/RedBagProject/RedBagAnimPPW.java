/*
 * Centred XPopup popup that plays a frame animation when its image is tapped and then reveals the
 * reward amount passed to the constructor. A tap starts the image's AnimationDrawable and posts
 * runnable on handler 3000 ms later. runnable then stops the animation, hides the image and writes
 * the amount with a yuan suffix, followed by a smaller status line.
 */
package student.com.lemondm.yixiaozhao.Activity.RedBagProject;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import student.com.lemondm.yixiaozhao.R;

public class RedBagAnimPPW extends CenterPopupView {

    private Context Context;
    private String price;
    private TextView mTvPrice;
    private TextView mTvInfo;
    private ImageView mIvAnim;
    private AnimationDrawable animationDrawable;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the popup.
     */
    private Handler handler =new Handler();
    // stops the animation and reveals the reward amount
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (animationDrawable!=null){
                animationDrawable.stop();
            }

            mIvAnim.setVisibility(GONE);
            mTvPrice.setText(price+"元");
            mTvInfo.setText("赏金正在放入我的钱包中");
            mTvInfo.setTextSize(14);
        }
    };

    public RedBagAnimPPW(@NonNull Context ctx,String price) {
        super(ctx);
        this.Context = ctx;
        this.price = price;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        mTvPrice = findViewById(R.id.mTvPrice);
        mTvInfo = findViewById(R.id.mTvInfo);
        mIvAnim = findViewById(R.id.mIvAnim);
    }

    private void initData() {
        mIvAnim.setOnClickListener((view)-> {
            // The image's drawable must be an AnimationDrawable or this cast throws. Every tap
            // restarts it and posts another delayed reveal, so repeated taps each run runnable
            // once.
            animationDrawable = (AnimationDrawable) mIvAnim.getDrawable();
            animationDrawable.start();
            handler.postDelayed(runnable,3000);
        });
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout as the popup content, and initView's lookups depend on the
        // ids it contains.
        return R.layout.red_bag_anim_ppw;
    }
}
