/*
 * Single-choice sort filter with three options: unlimited, hot and new. Tapping an option marks
 * its TextView as selected, stores a matching type code from "0" to "2" and dismisses the popup.
 * The owner reads the code through selected().
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

public class HotPopupWindow extends PartShadowPopupView implements View.OnClickListener {
    private Context mContext;

    public HotPopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Holds "1" only until onCreate. initView then calls selected(0), which resets it to "0".
     */
    private String type = "1";

    /**
     * Kept in index order (unlimited, hot, new), because selected(int) uses the index both to
     * highlight a view and to map it to a type code.
     */
    private List<TextView> textViewList;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        TextView mUnlimited = findViewById(R.id.mUnlimited);
        mUnlimited.setOnClickListener(this);
        TextView mHot = findViewById(R.id.mHot);
        mHot.setOnClickListener(this);
        TextView mNew = findViewById(R.id.mNew);
        mNew.setOnClickListener(this);
        textViewList = new ArrayList<>();
        textViewList.add(mUnlimited);
        textViewList.add(mHot);
        textViewList.add(mNew);
        // Sets the starting state to "unlimited" and selects its TextView.
        selected(0);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_hot;
    }

    /**
     * Returns the code of the last option chosen, for example "1" after tapping mHot.
     */
    public String selected() {
        return type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mUnlimited:
                selected(0);
                break;
            case R.id.mHot:
                selected(1);
                break;
            case R.id.mNew:
                selected(2);
                break;
        }
        // dismiss() sits outside the switch, so every click closes the popup.
        dismiss();
    }

    private void selected(int posi) {
        MyLogUtils.e("hot============", "++++++++++++++++++++" + posi);
        // Exactly one view, the one at posi, ends up selected and the others are cleared, which
        // keeps the highlight consistent with type.
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == posi) {
                textViewList.get(i).setSelected(true);
            } else {
                textViewList.get(i).setSelected(false);
            }
        }
        // A posi outside 0 to 2 would leave type unchanged.
        switch (posi) {
            case 0:
                type = "0";
                break;
            case 1:
                type = "1";
                break;
            case 2:
                type = "2";
                break;
        }
    }

    private void initData() {
    }

}
