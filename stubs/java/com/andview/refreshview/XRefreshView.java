// Stand-in for com.andview.refreshview.XRefreshView (huxq17's XRefreshView, not served by any registry): a
// pull-to-refresh container (built on androidx SwipeRefreshLayout) around one scrolling child. Pulling down
// or startRefresh() calls onRefresh (once laid out, when the listener comes after the call) until stopRefresh(); with pull-load enabled, scrolling the child to its
// end calls onLoadMore once until stopLoadMore(). Load-more starts as soon as the end is reached (the
// app always sets auto load-more); horizontal moves always pass to the child.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class XRefreshView extends SwipeRefreshLayout {
    private SimpleXRefreshListener listener;
    private boolean pullLoadEnable;
    private boolean loadingMore;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::checkLoadMore;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (listener != null) listener.onRefresh(true);
        });
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        setRefreshing(true);
        if (listener != null) listener.onRefresh(false);
        else post(() -> { if (listener != null) listener.onRefresh(false); });   // a listener set right after the call still gets it
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    private void checkLoadMore() {
        if (!pullLoadEnable || loadingMore || isRefreshing() || listener == null) return;
        View target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // the first child is the refresh spinner SwipeRefreshLayout adds itself
            if (child.getClass().getName().startsWith("androidx.swiperefreshlayout")) continue;
            target = child;
            break;
        }
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
