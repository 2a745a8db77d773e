/*
 * Picker with two fixed administrator levels. A tap stores that entry's id and label and closes
 * the popup, and the caller reads both through the two getters.
 */
package student.com.lemondm.yixiaozhao.View.PopWindow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Adapter.NewDictAdapter;
import student.com.lemondm.yixiaozhao.Bean.GetDictBean;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;

public class TeacherPopupWindow extends PartShadowPopupView {

    private RecyclerView mRecycler;
    private Context mContext;
    private String teacherManager;
    private String teacherManagerName;


    public TeacherPopupWindow(@NonNull Context context) {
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
        mRecycler = findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager mLayoutManager = new NoScrollLinearLayoutManager(mContext);
        mLayoutManager.setScrollEnabled(true);
        mRecycler.setLayoutManager(mLayoutManager);
    }


    private void initData() {
        List<GetDictBean.ResultBean> teacherList = new ArrayList<>();
        // Ids do not follow position: position 0 is "1" and position 1 is "0". The click handler
        // therefore reads the id from the list.
        teacherList.add(new GetDictBean.ResultBean("1", "校级管理员"));
        teacherList.add(new GetDictBean.ResultBean("0", "院级管理员"));
        NewDictAdapter adapter = new NewDictAdapter(mContext, teacherList);
        mRecycler.setAdapter(adapter);
        // Both fields are assigned in the same tap, so they always describe the same entry.
        adapter.setItemClickListener(position -> {
            teacherManager = teacherList.get(position).getId();
            teacherManagerName = teacherList.get(position).getLabel();
            dismiss();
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
     * Null until the first tap, and kept across later shows.
     */
    public String teacherManager() {
        return teacherManager;
    }

    /**
     * Null until the first tap, and always paired with the id returned by teacherManager().
     */
    public String TeacherManagerName() {
        return teacherManagerName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_teacher;
    }


}
