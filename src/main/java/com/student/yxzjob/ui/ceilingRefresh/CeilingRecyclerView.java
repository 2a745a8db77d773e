package com.student.yxzjob.ui.ceilingRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, while enableConflict is on (the default), keeps a vertical drag from its
 * parents as long as it can still scroll that way, and leaves horizontal drags and drags past its
 * ends to them.
 */
public class CeilingRecyclerView extends RecyclerView {

    private boolean enableConflict = true;
    private float lastX;
    private float lastY;

    public CeilingRecyclerView(Context context) {
        super(context);
    }

    public CeilingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CeilingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isEnableConflict() {
        return enableConflict;
    }

    public void setEnableConflict(boolean enableConflict) {
        this.enableConflict = enableConflict;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableConflict && getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - lastX;
                    float dy = ev.getY() - lastY;
                    // a finger moving down scrolls towards the top (direction -1)
                    boolean keep = Math.abs(dy) >= Math.abs(dx) && canScrollVertically(dy > 0 ? -1 : 1);
                    getParent().requestDisallowInterceptTouchEvent(keep);
                    break;
                default:
                    break;
            }
            lastX = ev.getX();
            lastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
