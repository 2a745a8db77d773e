/*
 * Rebuilds the bar from scratch on every inflateInfo, keeping infoList and tabs as parallel lists
 * so index i of each is the same tab. Taps and callers both select through defaultSelected, which
 * restyles the tabs via showState and then notifies every listener with the index and the previous
 * and new info. The height constant is shared by the bar and clipBottomPadding, so the two stay
 * the same.
 */
package com.student.yxzjob.ui.tab.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.student.yxzjob.ui.tab.common.IYxzTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom navigation bar: a white row of TAB_BOTTOM_HEIGHT dp at the bottom of this layout,
 * one equal-width tab per info, each an icon (icon-font glyph or bitmap) over its name. The selected
 * tab takes the info's tint colour (icon font) or selected bitmap. The bar lies over the content;
 * content below it gets room through clipBottomPadding.
 */
public class YxzTabBottomLayout extends FrameLayout implements IYxzTabLayout<YxzTabBottomInfo<?>> {

    private static final float TAB_BOTTOM_HEIGHT = 50;

    private final List<YxzTabBottomInfo<?>> infoList = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener<YxzTabBottomInfo<?>>> listeners = new ArrayList<>();
    /**
     * Null until the first selection and again after each inflateInfo; listeners receive it as the
     * previous info.
     */
    private YxzTabBottomInfo<?> selectedInfo;
    private LinearLayout tabRow;

    public YxzTabBottomLayout(Context context) {
        super(context);
    }

    public YxzTabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YxzTabBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pads the bottom of targetView by the bar's height, so its content can end above the bar. */
    public static void clipBottomPadding(ViewGroup targetView) {
        // At density 3 this gives 150 px. The left, top and right padding are kept; only the
        // bottom is replaced.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_BOTTOM_HEIGHT,
                targetView.getResources().getDisplayMetrics());
        targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop(), targetView.getPaddingRight(), height);
        // With clipping off, a scrolling child still draws behind the bar, and only the end of its
        // content stops above it.
        targetView.setClipToPadding(false);
    }

    @Override
    public void inflateInfo(List<? extends YxzTabBottomInfo<?>> infoList) {
        // Copies the list, so later changes to the caller's list do not reach the bar.
        this.infoList.clear();
        this.infoList.addAll(infoList);
        tabs.clear();
        // Listeners survive inflateInfo, but no tab is selected until defaultSelected is called
        // again.
        selectedInfo = null;
        if (tabRow != null) {
            // Removing the old row first keeps a single bar when inflateInfo runs again.
            removeView(tabRow);
        }
        tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        // Gravity.BOTTOM puts the row at the bottom of this frame, drawn over children that were
        // added before it.
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(TAB_BOTTOM_HEIGHT), Gravity.BOTTOM));
        // Loaded once per inflate from the first ICON info's iconFont path and reused for every
        // ICON tab, even if other infos name different files.
        Typeface iconFont = null;
        for (YxzTabBottomInfo<?> info : this.infoList) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            if (info.tabType == YxzTabBottomInfo.TabType.ICON) {
                TextView icon = new TextView(getContext());
                if (iconFont == null) {
                    iconFont = Typeface.createFromAsset(getContext().getAssets(), info.iconFont);
                }
                icon.setTypeface(iconFont);
                icon.setTextSize(22);
                icon.setIncludeFontPadding(false);
                icon.setGravity(Gravity.CENTER);
                tab.addView(icon);
            } else {
                // A non-ICON tab gets a 24 dp square image; showState sets its bitmap.
                tab.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(dp(24), dp(24)));
            }
            TextView name = new TextView(getContext());
            name.setText(info.name);
            name.setTextSize(11);
            name.setIncludeFontPadding(false);
            name.setGravity(Gravity.CENTER);
            tab.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping goes through defaultSelected, so listeners hear about it like any other
            // selection, including a tap on the tab already selected.
            tab.setOnClickListener(v -> defaultSelected(info));
            tabs.add(tab);
            // Zero width with weight 1 splits the row evenly; for example, four tabs each get a
            // quarter.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Every tab starts unselected.
            showState(tab, info, false);
        }
    }

    @Override
    public void defaultSelected(YxzTabBottomInfo<?> defaultInfo) {
        // indexOf uses equals, so an info that is not in the current list is ignored and no
        // listener is called.
        int index = infoList.indexOf(defaultInfo);
        if (index < 0) {
            return;
        }
        YxzTabBottomInfo<?> prevInfo = selectedInfo;
        selectedInfo = defaultInfo;
        // All tabs are restyled, not just the old and new ones, which also handles selecting the
        // same tab again.
        for (int i = 0; i < tabs.size(); i++) {
            showState(tabs.get(i), infoList.get(i), i == index);
        }
        // Iterating a copy lets a listener add listeners while it is being notified.
        for (OnTabSelectedListener<YxzTabBottomInfo<?>> listener : new ArrayList<>(listeners)) {
            listener.onTabSelectedChange(index, prevInfo, defaultInfo);
        }
    }

    @Override
    public void addTabSelectedChangeListener(OnTabSelectedListener<YxzTabBottomInfo<?>> listener) {
        // A listener equal to one already added is ignored, so each one is called once per
        // selection.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Bitmap tabs change only their image; their name keeps the TextView's default colour.
     */
    private void showState(View tab, YxzTabBottomInfo<?> info, boolean selected) {
        ViewGroup group = (ViewGroup) tab;
        // Depends on the child order built in inflateInfo: icon at 0, name at 1.
        TextView name = (TextView) group.getChildAt(1);
        if (info.tabType == YxzTabBottomInfo.TabType.ICON) {
            // The tint colour when selected, the default colour otherwise; both icon and name use
            // it.
            int color = color(selected ? info.tintColor : info.defaultColor);
            TextView icon = (TextView) group.getChildAt(0);
            // without a selected glyph the default glyph is shown in the tint colour
            icon.setText(selected && !TextUtils.isEmpty(info.selectedIconName) ? info.selectedIconName : info.defalutIconName);
            icon.setTextColor(color);
            name.setTextColor(color);
        } else {
            ((ImageView) group.getChildAt(0)).setImageBitmap(selected ? info.selectedBitmap : info.defaultBitmap);
        }
    }

    private static int color(Object color) {
        // A String goes through Color.parseColor; any other value is unboxed as an Integer, so a
        // null or another type throws.
        return color instanceof String ? Color.parseColor((String) color) : (Integer) color;
    }

    private int dp(float dp) {
        // Truncates like clipBottomPadding, so the bar and the padding come out at the same pixel
        // height.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
