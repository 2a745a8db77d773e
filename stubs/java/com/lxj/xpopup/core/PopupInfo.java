// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (com.lxj:xpopup, not served): the settings
// XPopup.Builder collects and hands to the popup it builds.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public int maxHeight = 0;
    public View atView;
    public XPopupCallback xPopupCallback;
}
