// Stand-in for com.zhihu.matisse.listener.OnSelectedListener (Zhihu's Matisse, not served): told of the
// selection once the user has picked.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
