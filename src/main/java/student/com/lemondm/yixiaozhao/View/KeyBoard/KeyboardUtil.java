package student.com.lemondm.yixiaozhao.View.KeyBoard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard's height (0 when hidden) each time it changes, found from how much of
 * the window the keyboard covers.
 */
public class KeyboardUtil {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void registerSoftInputChangedListener(final Activity activity, final View view,
                                                        final OnSoftInputChangedListener listener) {
        final int[] last = {getSoftInputHeight(activity)};
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getSoftInputHeight(activity);
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    private static int getSoftInputHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = decorView.getRootView().getHeight() - visible.bottom;
        // A small covered strip is the navigation bar, not a keyboard.
        int threshold = (int) (100 * activity.getResources().getDisplayMetrics().density);
        return covered > threshold ? covered : 0;
    }
}
