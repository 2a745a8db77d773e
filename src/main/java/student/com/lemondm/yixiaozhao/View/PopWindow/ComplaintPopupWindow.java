/*
 * Bottom sheet with complaint and cancel buttons. Each button reports a flag to the optional
 * PopListener (1 for complaint, 0 for cancel) and then dismisses the sheet.
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import student.com.lemondm.yixiaozhao.R;

public class ComplaintPopupWindow extends BottomPopupView {

    public ComplaintPopupWindow(Context context) {
        super(context);
    }

    /**
     * If no listener is set, the buttons only dismiss the sheet.
     */
    private PopListener listener;

    public void setListener(PopListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView mComplaint = findViewById(R.id.mComplaint);
        TextView mCancel = findViewById(R.id.mCancel);
        // The listener runs before dismiss(), so it is called while the popup is still showing.
        mComplaint.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(1);
            dismiss();
        });
        mCancel.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(0);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_complaint;
    }

    public interface PopListener {
        void onClick(int flag);
    }
}
