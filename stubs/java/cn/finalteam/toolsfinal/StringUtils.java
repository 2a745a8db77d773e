// Stand-in for cn.finalteam.toolsfinal.StringUtils (toolsfinal, not served by any registry): the one helper
// the app calls.
package cn.finalteam.toolsfinal;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or a zero-length text. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
