/*
 * Runs a three-step tap-through of full-screen images and ends by opening NewMainActivity. Each
 * tap on the image moves position from 0 to 1 to 2 and loads the next picture. The tap at step 2
 * starts the main screen, stores false under "isFirstLogin" and closes this screen.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.NewMainActivity;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.PicassoTrans.ImageLoad;
import student.com.lemondm.yixiaozhao.Utils.PrefUtils;

public class BubbleActivity extends BaseActivity {

    private ImageView mBubbleImg;
    /**
     * Index of the image on screen: 0, 1 or 2. It never goes past 2, so any later tap lands in the
     * last case.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble);
        initView();
        initData();
    }

    private void initView() {
        mBubbleImg = findViewById(R.id.mBubbleImg);
        ImageLoad.loadImage(R.mipmap.bubble_1, mBubbleImg);

        mBubbleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position) {
                    case 0:
                        position = 1;
                        ImageLoad.loadImage(R.mipmap.bubble_2, mBubbleImg);
                        break;
                    case 1:
                        position = 2;
                        ImageLoad.loadImage(R.mipmap.bubble_3, mBubbleImg);
                        break;
                    case 2:
                        // The main screen is started before this one is closed, and the flag is
                        // written in between.
                        startActivity(new Intent(BubbleActivity.this, NewMainActivity.class));
                        PrefUtils.setBoolean(BubbleActivity.this, "isFirstLogin", false);
                        ActivityCollector.finishActivity(BubbleActivity.this);
                        break;
                }
            }
        });
    }

    private void initData() {

    }
}
