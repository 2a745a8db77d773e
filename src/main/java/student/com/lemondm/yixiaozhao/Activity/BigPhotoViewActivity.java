/*
 * Shows one image full screen. onCreate loads the URL from the "imgUrl" extra into big_photo with
 * Glide, and the load is tied to this activity's lifecycle. A tap on the image finishes the
 * activity.
 */
package student.com.lemondm.yixiaozhao.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.R;

/**
 * One picture (extra "imgUrl") shown full screen on black; a tap closes it.
 */
public class BigPhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_photo_view_activity);
        ImageView photo = findViewById(R.id.big_photo);
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(photo);
        photo.setOnClickListener(v -> finish());
    }
}
