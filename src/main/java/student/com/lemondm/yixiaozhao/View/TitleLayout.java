/*
 * Custom title bar that inflates R.layout.title into itself. Its back icon finishes the hosting
 * activity through ActivityCollector. On Android versions above 19 it sizes a spacer view to the
 * status bar height so the bar's content sits below the status bar. It must be created with an
 * Activity context, because both the back handler and the spacer sizing cast the context to
 * Activity.
 */
package student.com.lemondm.yixiaozhao.View;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class TitleLayout extends LinearLayout {

    public TitleLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated title views directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.title, this);
        TextView statebar = view.findViewById(R.id.state_bar);
        ImageView back = view.findViewById(R.id.iv_back);
        view.findViewById(R.id.iv_Msg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.finishActivity((Activity) context);
            }
        });

        Activity activity = (Activity) getContext();
        // The check is strictly greater than 19, so on API 19 itself the spacer keeps the
        // visibility and height set in the layout.
        if (Build.VERSION.SDK_INT > 19) {
            statebar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statebar.getLayoutParams();
            layoutParams.height = UIUtils.getStatusBarHeight(activity);
            statebar.setLayoutParams(layoutParams);
        }
    }


}
