// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnSelectListener (com.lxj:xpopup, not served).
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
