package student.com.lemondm.yixiaozhao.View.KeyBoard;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Interface over image loading. Sources are passed as Object, so callers pass whatever form they
 * hold.
 */
public interface ImageLoader {
    /**
     * 加载图片资源
     * @param width
     * @param o   图片来源，因为图片的来源可能有很多种类，这里直接用object来引用
     * @param img 要显示图片的控件
     */
    void loadImage(int width, Object o, ImageView img);

    /**
     * 获取图片的本地缓存文件
     *
     * @param context
     * @param fileUrlObj
     * @return
     */
    File getImageFile(Context context, Object fileUrlObj);
}
