package student.com.lemondm.yixiaozhao.Utils.PicassoTrans;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picker's image engine (the app loads pictures with Glide).
 */
public class GlideImageEngine implements ImageEngine {
}
