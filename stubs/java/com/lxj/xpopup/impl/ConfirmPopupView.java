// Stand-in for XPopup's com.lxj.xpopup.impl.ConfirmPopupView (com.lxj:xpopup, not served): title, content
// and a cancel and a confirm button. With a bind layout the app's layout is shown and its views named
// tv_title, tv_content, tv_cancel and tv_confirm (XPopup's names) are filled and wired; any of them may be
// missing. Without one the views are built in code. Empty title or content is hidden; empty button texts
// keep "取消"/"确定". Each button calls its listener, then dismisses when autoDismiss is set.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    CharSequence title, content, cancelText, confirmText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    boolean isHideCancel;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setHideCancel(boolean isHideCancel) {
        this.isHideCancel = isHideCancel;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createImplView() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        box.setPadding(dp(20), dp(20), dp(20), 0);
        TextView titleView = text(18, Color.BLACK, "tv_title");
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        TextView contentView = text(15, 0xFF555555, "tv_content");
        contentView.setPadding(0, dp(12), 0, dp(12));
        box.addView(contentView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text(16, 0xFF666666, "tv_cancel");
        cancel.setPadding(dp(16), dp(14), dp(4), dp(16));
        buttons.addView(cancel);
        TextView confirm = text(16, 0xFF1E88E5, "tv_confirm");
        confirm.setPadding(dp(16), dp(14), dp(4), dp(16));
        buttons.addView(confirm);
        box.addView(buttons);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        box.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private TextView text(int sp, int color, String tag) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setTag(tag);
        return view;
    }

    private TextView find(String name) {
        View view;
        if (bindLayoutId != 0) {
            int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
            view = id == 0 ? null : findViewById(id);
        } else {
            view = findViewWithTag(name);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView = find("tv_title");
        if (titleView != null) {
            titleView.setText(title);
            if (TextUtils.isEmpty(title)) titleView.setVisibility(GONE);
        }
        TextView contentView = find("tv_content");
        if (contentView != null) {
            contentView.setText(content);
            if (TextUtils.isEmpty(content)) contentView.setVisibility(GONE);
        }
        TextView cancel = find("tv_cancel");
        if (cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) cancel.setText(cancelText);
            else if (bindLayoutId == 0) cancel.setText("取消");
            if (isHideCancel) cancel.setVisibility(GONE);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                // Cancel is gated on autoDismiss here, as confirm is. XPopup's own
                // ConfirmPopupView always dismisses after cancel and checks autoDismiss only for
                // confirm.
                if (popupInfo.autoDismiss) dismiss();
            });
        }
        TextView confirm = find("tv_confirm");
        if (confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) confirm.setText(confirmText);
            else if (bindLayoutId == 0) confirm.setText("确定");
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                if (popupInfo.autoDismiss) dismiss();
            });
        }
    }
}
