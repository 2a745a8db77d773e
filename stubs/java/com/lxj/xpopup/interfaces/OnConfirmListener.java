// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener (com.lxj:xpopup, not served).
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
