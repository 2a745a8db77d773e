// Stand-in for com.zhihu.matisse.engine.ImageEngine (Zhihu's Matisse, not served by any registry): what the
// app's Utils.PicassoTrans.GlideImageEngine implements. The stand-in shows no thumbnails of its own (the
// system picker does), so it asks nothing of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
