// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (com.lxj:xpopup, not served): the content in
// the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        content.gravity = Gravity.CENTER;
    }
}
