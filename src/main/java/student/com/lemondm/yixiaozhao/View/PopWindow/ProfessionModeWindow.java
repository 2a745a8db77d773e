/*
 * Filter popup with two fixed three-column grids, one for salary and one for education. Each grid
 * highlights its first cell at start. A cell tap moves the highlight and stores that cell's id in
 * salaryId or eduId. The cancel and OK buttons both close the popup, but only OK sets isOK. The
 * getters check isOK, so after a cancel they return null even if cells were tapped. Callers should
 * read the getters once the popup has closed.
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.PositionModeAdapter;
import student.com.lemondm.yixiaozhao.Bean.GetDictBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;
import student.com.lemondm.yixiaozhao.View.GridSpacingItemDecoration;
import student.com.lemondm.yixiaozhao.View.NoScrollGridLayoutManager;

public class ProfessionModeWindow extends PartShadowPopupView implements View.OnClickListener {

    private RecyclerView mSalary, mEducation;
    private Context mContext;
    /**
     * Read only through typeName(), which returns this value only when isSelected is true.
     */
    private String typeName = "不限";
    private boolean isSelected = false;
    /**
     * Both stay null until a cell in their grid is tapped. The default highlight at index 0 does
     * not assign them.
     */
    private String salaryId, eduId;
    /**
     * Defaults to false. OK sets it to true and cancel sets it to false, and the value carries
     * over into later shows of the popup.
     */
    private boolean isOK;


    public ProfessionModeWindow(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        mSalary = findViewById(R.id.mSalary);
        // Three spans here must match the span count given to GridSpacingItemDecoration below, or
        // the computed gaps will not line up with the columns.
        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(mContext, 3);
        layoutManager.setScrollEnabled(false);
        mSalary.setLayoutManager(layoutManager);

        mEducation = findViewById(R.id.mEducation);
        NoScrollGridLayoutManager educationLayout = new NoScrollGridLayoutManager(mContext, 3);
        educationLayout.setScrollEnabled(false);
        mEducation.setLayoutManager(educationLayout);

        // The same pixel spacing is applied to both grids, so the salary and education cells line
        // up the same way.
        int spacingInPixels = UIUtils.dip2px(mContext, 10);
        mSalary.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        mEducation.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        //取消/确定
        ((TextView) findViewById(R.id.mCancle)).setOnClickListener(this);
        ((TextView) findViewById(R.id.mOk)).setOnClickListener(this);
    }

    private void initData() {
        List<GetDictBean.ResultBean> salaryList = new ArrayList<>();
        salaryList.add(new GetDictBean.ResultBean("0", "不限"));
        // Ids are stored per entry and not derived from position. There is no "1", so position 1
        // (3-4k) yields "2" and position 6 yields "7".
        salaryList.add(new GetDictBean.ResultBean("2", "3-4k"));
        salaryList.add(new GetDictBean.ResultBean("3", "4-5k"));
        salaryList.add(new GetDictBean.ResultBean("4", "5-10k"));
        salaryList.add(new GetDictBean.ResultBean("5", "10-20k"));
        salaryList.add(new GetDictBean.ResultBean("6", "20-50k"));
        salaryList.add(new GetDictBean.ResultBean("7", "50k以上"));
        PositionModeAdapter salaryAdapter = new PositionModeAdapter(mContext, salaryList);
        mSalary.setAdapter(salaryAdapter);
        salaryAdapter.setSelectedIndex(0);//默认第一
        // The position is looked up in salaryList, which is the same list handed to the adapter,
        // so the adapter rows and the lookup always agree.
        salaryAdapter.setItemClickListener(position -> {
            salaryAdapter.setSelectedIndex(position);
            salaryId = salaryList.get(position).getId();
        });

        List<GetDictBean.ResultBean> eduList = new ArrayList<>();
        // The education list has no 不限 entry. Its ids start at "3", so position 0 maps to "3".
        eduList.add(new GetDictBean.ResultBean("3", "本科"));
        eduList.add(new GetDictBean.ResultBean("4", "硕士"));
        eduList.add(new GetDictBean.ResultBean("5", "博士"));
        PositionModeAdapter eduAdapter = new PositionModeAdapter(mContext, eduList);
        mEducation.setAdapter(eduAdapter);
        eduAdapter.setSelectedIndex(0);//默认第一
        eduAdapter.setItemClickListener(position -> {
            eduAdapter.setSelectedIndex(position);
            eduId = eduList.get(position).getId();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    /**
     * Returns null unless OK was pressed last. After OK, it is still null if no salary cell was
     * ever tapped.
     */
    public String getSalaryId() {
        if (isOK) {
            return salaryId;
        } else {
            return null;
        }

    }

    public String getEduId() {
        if (isOK) {
            return eduId;
        } else {
            return null;
        }
    }

    /**
     * When isSelected is false, it overwrites typeName with the 职位类型 placeholder and returns that
     * same literal.
     */
    public String typeName() {
        if (isSelected) {
            return typeName;
        } else {
            typeName = "职位类型";
        }
        return "职位类型";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_profession_mode;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener. Any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.mCancle:
                // isOK is set before dismiss, so code that runs as the popup closes already sees
                // the final value.
                isOK = false;
                dismiss();
                break;
            case R.id.mOk:
                isOK = true;
                dismiss();
                break;
        }
    }
}
