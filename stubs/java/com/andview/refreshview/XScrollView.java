// Stand-in for com.andview.refreshview.XScrollView (huxq17's XRefreshView, not served by any registry): the
// ScrollView that sits inside an XRefreshView; XRefreshView finds its end through canScrollVertically.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
