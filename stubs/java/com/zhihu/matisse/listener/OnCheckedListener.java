// Stand-in for com.zhihu.matisse.listener.OnCheckedListener (Zhihu's Matisse, not served). The stand-in has
// no "original" toggle, so it never calls it.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
