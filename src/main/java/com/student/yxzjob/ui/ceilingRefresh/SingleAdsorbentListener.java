package com.student.yxzjob.ui.ceilingRefresh;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins one view (a filter bar, a tab row) to the top of the list once the list has scrolled past
 * it. The pin view is shown inside the (empty) item at getPinViewPosition() while that item is
 * below the pin line, and is moved into getUiViewGroup(), over the list, at the pin line when the
 * item goes above it. The pin line is the list's top plus the offset (dp) given to the constructor.
 */
public abstract class SingleAdsorbentListener extends RecyclerView.OnScrollListener {

    private final float offsetDp;
    private boolean pinned;

    public SingleAdsorbentListener() {
        this(0f);
    }

    public SingleAdsorbentListener(float offsetDp) {
        this.offsetDp = offsetDp;
    }

    /** The view the pin view is moved into while pinned; it must contain the list. */
    public abstract ViewGroup getUiViewGroup();

    public abstract View getPinView();

    /** Adapter position of the item that holds the pin view while not pinned. */
    public abstract int getPinViewPosition();

    /** Whether the list stops scrolling when the view gets pinned. */
    public abstract boolean stopWhenAdsorbent();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View pinView = getPinView();
        if (pinView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        if (recyclerView.isInLayout()) {
            // the list also calls this from its own layout, where the bar may not be moved between views
            // (and not once the list has left the window, as its fragment's view is gone then)
            recyclerView.post(() -> {
                if (recyclerView.isAttachedToWindow()) onScrolled(recyclerView, dx, dy);
            });
            return;
        }
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp,
                recyclerView.getResources().getDisplayMetrics());
        int position = getPinViewPosition();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        boolean pin;
        if (holder != null) {
            pin = holder.itemView.getTop() < offset;
        } else {
            int first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            pin = first != RecyclerView.NO_POSITION && first > position;
        }
        ViewGroup ui = getUiViewGroup();
        if (pin) {
            if (pinView.getParent() != ui) {
                if (pinView.getParent() instanceof ViewGroup) {
                    // the item keeps the bar's height while the bar is pinned, so the rows don't jump
                    ((ViewGroup) pinView.getParent()).setMinimumHeight(pinView.getHeight());
                }
                detach(pinView);
                int[] listAt = new int[2];
                int[] uiAt = new int[2];
                recyclerView.getLocationInWindow(listAt);
                ui.getLocationInWindow(uiAt);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = listAt[1] - uiAt[1] + offset;
                ui.addView(pinView, params);
            }
            if (!pinned && stopWhenAdsorbent()) {
                recyclerView.stopScroll();
            }
        } else if (holder != null && holder.itemView instanceof ViewGroup) {
            if (pinView.getParent() != holder.itemView) {
                detach(pinView);
                ((ViewGroup) holder.itemView).addView(pinView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (pinView.getParent() == ui) {
            // back above its item, which is not laid out now: the item takes it when it shows
            detach(pinView);
        }
        pinned = pin;
    }

    private static void detach(View pinView) {
        if (pinView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pinView.getParent()).removeView(pinView);
        }
    }
}
