/*
 * Shows a horizontally scrolling row of text tabs, one per YxzTabTopInfo. inflateInfo rebuilds the
 * row and keeps infoList and tabs in matching order. defaultSelected runs both from callers and
 * from a tap on a tab: it restyles every tab, scrolls the chosen one toward the middle and tells
 * each listener. showState turns an info into its tab's text colour and size; color accepts either
 * an Int or a colour String.
 */
package com.student.yxzjob.ui.tab.top;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.student.yxzjob.ui.tab.common.IYxzTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of text tabs; the selected tab takes the info's tint colour (and
 * select size) and is scrolled into the middle.
 */
public class YxzTabTopLayout extends HorizontalScrollView implements IYxzTabLayout<YxzTabTopInfo<?>> {

    /**
     * The only child of the scroll view; it holds the tab TextViews in list order.
     */
    private final LinearLayout tabRow;
    /**
     * Kept at the same length and order as tabs, so index i here is the info of tabs.get(i);
     * defaultSelected relies on this.
     */
    private final List<YxzTabTopInfo<?>> infoList = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener<YxzTabTopInfo<?>>> listeners = new ArrayList<>();
    private YxzTabTopInfo<?> selectedInfo;

    public YxzTabTopLayout(Context context) {
        this(context, null);
    }

    public YxzTabTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxzTabTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the row to the full width when the tabs together are narrower than the view.
        setFillViewport(true);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void inflateInfo(List<? extends YxzTabTopInfo<?>> infoList) {
        this.infoList.clear();
        this.infoList.addAll(infoList);
        tabs.clear();
        tabRow.removeAllViews();
        // After a rebuild no tab is selected, so the next selection reports prevInfo as null.
        selectedInfo = null;
        int padding = dp(12);
        for (YxzTabTopInfo<?> info : this.infoList) {
            TextView tab = new TextView(getContext());
            tab.setText(info.getTabName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The click captures this info, so a tap selects through indexOf just as a caller
            // would.
            tab.setOnClickListener(v -> defaultSelected(info));
            tabs.add(tab);
            tabRow.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showState(tab, info, false);
        }
    }

    @Override
    public void defaultSelected(YxzTabTopInfo<?> defaultInfo) {
        // YxzTabTopInfo is a plain class without equals, so only the same instance given to
        // inflateInfo matches; any other info returns early and no listener is called.
        int index = infoList.indexOf(defaultInfo);
        if (index < 0) {
            return;
        }
        YxzTabTopInfo<?> prevInfo = selectedInfo;
        selectedInfo = defaultInfo;
        // Selecting the already selected tab still restyles every tab and notifies listeners, with
        // prevInfo equal to nextInfo.
        for (int i = 0; i < tabs.size(); i++) {
            showState(tabs.get(i), infoList.get(i), i == index);
        }
        TextView tab = tabs.get(index);
        // Posting waits for layout, so getLeft and getWidth are set. Example: tab left 300, width
        // 100, view width 400 gives 300 - 150 = 150, and the tab's centre 350 lands mid-screen.
        post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        // A copy is iterated, so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnTabSelectedListener<YxzTabTopInfo<?>> listener : new ArrayList<>(listeners)) {
            listener.onTabSelectedChange(index, prevInfo, defaultInfo);
        }
    }

    @Override
    public void addTabSelectedChangeListener(OnTabSelectedListener<YxzTabTopInfo<?>> listener) {
        // A listener added twice is still called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void showState(TextView tab, YxzTabTopInfo<?> info, boolean selected) {
        tab.setTextColor(color(selected ? info.getTintColor() : info.getDefaultColor()));
        // setTextSize takes sp; the select size applies only when the tab is selected and
        // isChangeSize is true.
        tab.setTextSize(selected && info.isChangeSize() ? info.getSelectSize() : info.getDefaultSize());
    }

    private static int color(Object color) {
        return color instanceof String ? Color.parseColor((String) color) : (Integer) color;
    }

    private int dp(float dp) {
        // Converts dp to pixels for this display and truncates the result; for example, padding
        // uses dp(12).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
