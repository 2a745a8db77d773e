package student.com.lemondm.yixiaozhao.Utils.PicassoTrans;

import com.zhihu.matisse.filter.Filter;

/**
 * Picker filter for pictures: at least minWidth x minHeight px and at most maxSize bytes.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }
}
