/*
 * Decides, for each gesture, whether a drag may reach SwipeRefreshLayout's own refresh
 * interception or stays with a child. ACTION_DOWN records the start point and clears the sideways
 * flag, and each ACTION_MOVE compares how far the finger has moved on each axis. Once a move is
 * judged sideways, the flag keeps interception off for the rest of that gesture. UP or CANCEL
 * clears the flag.
 */
package student.com.lemondm.yixiaozhao.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout for a page holding several scrolling children (a banner and lists): a
 * mostly sideways drag is left to the child (the banner) instead of starting a refresh.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX;
    private float startY;
    private boolean draggingSideways;
    private final int touchSlop;

    public MultiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                draggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a touchSlop of 8 px, a move of dx 20 and dy 5 marks the gesture sideways. A
                // move of dx 6 and dy 1 is still under the slop, so it goes on to the superclass.
                if (dx > touchSlop && dx > dy) {
                    draggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingSideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
