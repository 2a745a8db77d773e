/*
 * The constructor builds a horizontal row of five StarView children, each 20dp square with a 4dp
 * right margin, and keeps them in the stars array. setScore clamps the score to 0..5 and gives
 * each star the fraction of the score that falls on it; each star then redraws itself with that
 * fraction. A star's click listener calls setScore with its 1-based position, then notifies
 * changeListener if one is set.
 */
package student.com.lemondm.yixiaozhao.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a score from 0 to 5 (fractions fill part of a star). Tapping the
 * n-th star sets the score to n and reports n to the ChangeListener.
 */
public class StarLinearLayout extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private final StarView[] stars = new StarView[STAR_COUNT];
    private float score;
    private ChangeListener changeListener;

    public StarLinearLayout(Context context) {
        this(context, null);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            StarView star = new StarView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            // rate is fixed for each pass of the loop, so the first star's listener always sets 1
            // and the fifth star's sets 5.
            final int rate = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(rate);
                    if (changeListener != null) {
                        changeListener.Change(rate);
                    }
                }
            });
            stars[i] = star;
            addView(star, params);
        }
    }

    public void setScore(float score) {
        this.score = Math.max(0, Math.min(STAR_COUNT, score));
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star i gets the score minus i, clamped to 0..1. For a score of 3.4, stars 0 to 2 get
            // 1, star 3 gets 0.4 and star 4 gets 0.
            stars[i].setFill(Math.max(0f, Math.min(1f, this.score - i)));
        }
    }

    public float getScore() {
        return score;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void Change(int rate);
    }

    /** One star, grey, with its left part (fill 0..1) drawn in the theme yellow. */
    private static class StarView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float fill;

        StarView(Context context) {
            super(context);
        }

        void setFill(float fill) {
            this.fill = fill;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = w / 2f;
            float cy = h / 2f;
            float outer = Math.min(w, h) / 2f;
            float inner = outer * 0.4f;
            path.reset();
            // The ten points alternate between the outer and inner radius, 36 degrees apart,
            // starting at the top. y is subtracted because screen y grows downward, so the star
            // points up.
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 2 + i * Math.PI / 5;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy - (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(Color.parseColor("#DCDCDC"));
            canvas.drawPath(path, paint);
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left w*fill pixels, so the second colour covers just
                // that part of the grey star. save and restore drop the clip again afterwards.
                canvas.clipRect(0, 0, w * fill, h);
                paint.setColor(Color.parseColor("#FDCC14"));
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }
}
