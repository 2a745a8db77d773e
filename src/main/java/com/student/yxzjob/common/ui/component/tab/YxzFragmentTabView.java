/*
 * Shows tab pages in this frame: setCurrentItem hands a position to the adapter, which adds or
 * shows that page's fragment here and hides the last one.
 */
package com.student.yxzjob.common.ui.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the main tabs' fragments: shows the fragment of the current tab, one at a time.
 */
public class YxzFragmentTabView extends FrameLayout {

    private YxzTabViewAdapter adapter;
    private int currentPosition = -1;

    public YxzFragmentTabView(Context context) {
        super(context);
    }

    public YxzFragmentTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YxzFragmentTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(YxzTabViewAdapter adapter) {
        this.adapter = adapter;
        // Reset so the new adapter's first selection runs, even for the old position.
        currentPosition = -1;
    }

    public void setCurrentItem(int position) {
        // Ignores a missing adapter, a position outside 0..getCount()-1 and the page already
        // shown.
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == currentPosition) {
            return;
        }
        adapter.instantiateItem(this, position);
        currentPosition = position;
    }
}
