// Stand-in for com.zhihu.matisse.filter.Filter (Zhihu's Matisse, not served by any registry): the base of
// the app's picker filters (Utils.PicassoTrans.GifSizeFilter) and the size unit K. The stand-in hands the
// choice to the system picker, which applies no filter.
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;
}
