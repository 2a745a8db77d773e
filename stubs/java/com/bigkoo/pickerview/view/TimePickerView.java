// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by any registry).
// show() lays the picker at the bottom of the decor view given to the builder (else the activity's), over a
// shade that dismisses it when the builder allows. The custom layout of setLayoutRes is inflated and handed
// to the CustomListener; a spinner android.widget.DatePicker takes the place of the wheels, inside the view
// with id "timepicker" of that layout when there is one, else under the layout. Columns the type array
// turns off are hidden, the range and start date are applied. returnData() calls onTimeSelect with the
// chosen date.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final FrameLayout layer;
    private final View content;
    private final DatePicker picker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (options.startDate != null) picker.setMinDate(options.startDate.getTimeInMillis());
        if (options.endDate != null) picker.setMaxDate(options.endDate.getTimeInMillis());
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        String[] columns = {"year", "month", "day"};
        for (int i = 0; i < columns.length; i++) {
            if (options.type != null && i < options.type.length && !options.type[i]) {
                View column = picker.findViewById(Resources.getSystem().getIdentifier(columns[i], "id", "android"));
                if (column != null) column.setVisibility(View.GONE);
            }
        }

        layer = new FrameLayout(context);
        layer.setBackgroundColor(0x60000000);
        layer.setClickable(true);
        layer.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, layer, false);
            int wheelsId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View wheels = wheelsId == 0 ? null : custom.findViewById(wheelsId);
            if (wheels instanceof ViewGroup) {
                ((ViewGroup) wheels).removeAllViews();
                ((ViewGroup) wheels).addView(picker);
                content = custom;
            } else {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.addView(custom);
                box.addView(picker);
                content = box;
            }
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            content = picker;
        }
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layer.addView(content, params);
    }

    public void show() {
        if (layer.getParent() != null) return;
        ViewGroup decor = options.decorView;
        if (decor == null) {
            Activity activity = activityOf(options.context);
            if (activity == null) return;
            decor = (ViewGroup) activity.getWindow().getDecorView();
        }
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
    }

    public void returnData() {
        if (options.timeSelectListener == null) return;
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        options.timeSelectListener.onTimeSelect(chosen.getTime(), content);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
