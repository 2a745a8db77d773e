package student.com.lemondm.yixiaozhao.Utils.PicassoTrans;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import student.com.lemondm.yixiaozhao.R;

/**
 * Image loading (Glide) for the whole app. The "...Err" variants show a default picture while
 * loading and when the address is empty or fails: a default head, logo or cover.
 */
public class ImageLoad {

    private static final int HEAD_BOY = R.drawable.yxz_student_defalut_head_boy;
    private static final int HEAD_GIRL = R.drawable.yxz_student_defalut_head_girl;
    /** Recruiters' default head. */
    private static final int HEAD_HR = R.drawable.yxz_teacher_defalut_head_boy;
    private static final int LOGO = R.drawable.yxz_default_grey_text_logo;
    private static final int SCHOOL_LOGO = R.drawable.yxz_home_school_logo_default_icon;
    private static final int COVER = R.drawable.yxz_teachin_defalut_img;

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadImage(Bitmap bitmap, ImageView imageView) {
        Glide.with(imageView).load(bitmap).into(imageView);
    }

    /** A resource scaled to fill the view, cropping what overflows. */
    public static void loadImageCenterCrop(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).centerCrop().into(imageView);
    }

    /** A cover picture (course or video background), with the default cover. */
    public static void loadImage2Err(String url, ImageView imageView) {
        loadWithDefault(url, imageView, COVER);
    }

    public static void loadImage2ErrSchoolLogo(String url, ImageView imageView) {
        loadWithDefault(url, imageView, SCHOOL_LOGO);
    }

    /** A company or school logo (or banner picture), with the default logo. */
    public static void loadImageLogo(String url, ImageView imageView) {
        loadWithDefault(url, imageView, LOGO);
    }

    /** A logo cropped to fill the view with corners of the given radius (px). */
    public static void loadImageLogo(int radiusPx, String url, ImageView imageView) {
        Glide.with(imageView).load(url)
                .placeholder(LOGO)
                .error(LOGO)
                .fallback(LOGO)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1)))
                .into(imageView);
    }

    /** A full-width picture, with the default logo. */
    public static void loadBigImageErrLogo(String url, ImageView imageView) {
        Glide.with(imageView).load(url).error(LOGO).fallback(LOGO).into(imageView);
    }

    public static void loadHeadImageBoyErr(String url, ImageView imageView) {
        loadHead(url, imageView, HEAD_BOY);
    }

    public static void loadHeadImageGirlErr(String url, ImageView imageView) {
        loadHead(url, imageView, HEAD_GIRL);
    }

    public static void loadHeadImageHrErr(String url, ImageView imageView) {
        loadHead(url, imageView, HEAD_HR);
    }

    /** A head with the default picture given for the account's identity and gender. */
    public static void loadHeadImageIdentityErr(String url, ImageView imageView, int errRes) {
        loadHead(url, imageView, errRes);
    }

    public static void loadBitmapHeadImageBoyErr(Bitmap bitmap, ImageView imageView) {
        loadHead(bitmap, imageView, HEAD_BOY);
    }

    public static void loadBitmapHeadImageHrErr(Bitmap bitmap, ImageView imageView) {
        loadHead(bitmap, imageView, HEAD_HR);
    }

    /** An advertising picture, never served from a stale cache. */
    public static void loadSplashImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /** A picture kept in the disk cache in its original and its resized form. */
    public static void initImageWithFileCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    private static void loadWithDefault(String url, ImageView imageView, int defaultRes) {
        Glide.with(imageView).load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes)
                .into(imageView);
    }

    /** Heads are often CircleImageViews, which can't show a cross-fade: no animation. */
    private static void loadHead(Object model, ImageView imageView, int defaultRes) {
        Glide.with(imageView).load(model)
                .placeholder(defaultRes)
                .error(defaultRes)
                .fallback(defaultRes)
                .dontAnimate()
                .into(imageView);
    }
}
