/*
 * Shows or hides the soft keyboard for a given EditText. A null input is ignored.
 */
package student.com.lemondm.yixiaozhao.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows or hides the soft keyboard for an input next to the emoji board.
 */
public class EmoticonsKeyboardUtils {

    public static void openSoftKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        // The field is made focusable and given focus first, because showSoftInput acts on the
        // view that currently has focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public static void closeSoftKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the view's window, so the field does
        // not need to have focus.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
