// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView (com.lxj:xpopup, not served): the content
// across the bottom of the screen (no drag to close).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        content.width = ViewGroup.LayoutParams.MATCH_PARENT;
        content.gravity = Gravity.BOTTOM;
    }
}
