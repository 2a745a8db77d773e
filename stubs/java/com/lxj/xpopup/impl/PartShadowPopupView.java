// Stand-in for XPopup's com.lxj.xpopup.impl.PartShadowPopupView (com.lxj:xpopup, not served): the layer
// (content and shade) starts under the builder's atView, so the screen above the anchor stays usable;
// without an anchor it covers the whole screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        if (popupInfo.atView != null) {
            int[] at = new int[2];
            popupInfo.atView.getLocationOnScreen(at);
            layer.topMargin = at[1] + popupInfo.atView.getHeight();
            layer.gravity = Gravity.TOP;
        }
        content.width = ViewGroup.LayoutParams.MATCH_PARENT;
        content.gravity = Gravity.TOP;
    }
}
