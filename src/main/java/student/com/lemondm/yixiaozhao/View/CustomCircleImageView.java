/*
 * Circular image view that adds nothing to the library's CircleImageView: each constructor passes
 * its arguments straight to the matching superclass constructor, so layouts can inflate it with or
 * without attributes and a default style.
 */
package student.com.lemondm.yixiaozhao.View;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round image (logos, avatars) with an optional coloured border, see setBorderColor.
 */
public class CustomCircleImageView extends CircleImageView {

    public CustomCircleImageView(Context context) {
        super(context);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
