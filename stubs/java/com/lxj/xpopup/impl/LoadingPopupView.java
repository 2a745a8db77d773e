// Stand-in for XPopup's com.lxj.xpopup.impl.LoadingPopupView (com.lxj:xpopup, not served): a spinner and
// the title on a dark rounded box in the middle of the screen, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    CharSequence title;

    public LoadingPopupView(Context context) {
        super(context);
    }

    /**
     * A title set after the view is built is never shown in this stub, because it is only read in
     * createImplView, unlike XPopup, which updates the shown text.
     */
    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    protected View createImplView() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        box.setPadding(dp(24), dp(20), dp(24), dp(20));
        box.addView(new ProgressBar(getContext()));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(0, dp(10), 0, 0);
            box.addView(titleView);
        }
        return box;
    }
}
