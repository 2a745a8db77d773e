/*
 * Shows a single-choice list on a dialog-style screen and returns the chosen id, label and index
 * to the caller. The "extras" IntentExtras supplies the title, the list kind in type, the index to
 * preselect in position and, for "rcw", an enum code. initData picks a loader by type. The sex,
 * salary and education lists are built in code, while the industry and rcw lists come from NetApi
 * calls whose success callbacks build the adapter. The five loaders initData can call all write
 * resultId, mName and selected, first from the starting index and then on each tap, and onClick
 * packs these three into the result when the user confirms.
 */
package student.com.lemondm.yixiaozhao.Activity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import student.com.lemondm.yixiaozhao.Adapter.IndustryAdapter;
import student.com.lemondm.yixiaozhao.Adapter.NewDictAdapter;
import student.com.lemondm.yixiaozhao.Bean.GetDictBean;
import student.com.lemondm.yixiaozhao.Bean.IndustryBean;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.Bean.RcwEnumValueBean;
import student.com.lemondm.yixiaozhao.Bean.RcwEnumValueItem;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.View.NoScrollLinearLayoutManager;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private RecyclerView mRecycler;
    /**
     * Index to preselect, taken from the extras; initialIndex falls back to 0 when it is negative
     * or past the end of a list.
     */
    private int position = 0;
    /**
     * List kind chosen by the caller. It picks both the loader in initData and the result code in
     * onClick; a value that matches no case loads nothing.
     */
    private String type = "";
    private IntentExtras getExtras;
    /**
     * Id and label of the current choice. resultId stays null until a list is loaded, and onClick
     * checks it before setting any result.
     */
    private String resultId, mName;
    /**
     * Index of the current choice within the loaded list, sent back in the result extras.
     */
    private int selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        getExtras = (IntentExtras) getIntent().getSerializableExtra("extras");
        // A missing extra is replaced with an empty IntentExtras, so the getters below are never
        // called on null.
        if (getExtras == null) {
            getExtras = new IntentExtras();
        }
        // Read before initView and initData, because the loaders use position and type.
        position = getExtras.getSelected();
        type = getExtras.getType();
        initView();
        initData();
    }

    private void initView() {
        TextView mCanale = (TextView) findViewById(R.id.mCanale);
        mCanale.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.mTitle);
        TextView mDetermine = (TextView) findViewById(R.id.mDetermine);
        mDetermine.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        mRecycler.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        mTitle.setText(getExtras.getTitle());
        switch (type) {
            case "Industry":
                initCompanyIndustry();
                break;
            case "Wages":
                getSalary();
                break;
            case "education":
                getDict();
                break;
            case "sex":
                getSex();
                break;
            case "rcw":
                getRCWEnumValues(getExtras.getRcwEnumCode());
                break;
        }
    }

    /**
     * Sends enumCode to the server. On success it turns each code and name pair into a
     * GetDictBean.ResultBean, so the same NewDictAdapter serves it as it does the built-in lists.
     */
    private void getRCWEnumValues(String enumCode){
        Map<String, String> param = new HashMap<>();
        param.put("enumCode", enumCode);
        NetApi.getRcwEnumValues(param, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getIndustryList====", "onSuccess===" + result);
                RcwEnumValueBean rcwEnumValueBean = new Gson().fromJson(result, RcwEnumValueBean.class);
                List<GetDictBean.ResultBean> list = new ArrayList<>();
                for (RcwEnumValueItem bean : rcwEnumValueBean.getResult()){
                    list.add(new GetDictBean.ResultBean(bean.getCode(),bean.getName()));
                }
                NewDictAdapter adapter = new NewDictAdapter(DialogActivity.this, list);
                // The highlight is set only when position lies inside the list; for example,
                // position 4 with three entries leaves the adapter's own default.
                if (list.size() > position) {
                    adapter.setSelectedIndex(position);
                }
                mRecycler.setAdapter(adapter);
                // Until the user taps, the returned choice is the highlighted entry, or the first one.
                if (!list.isEmpty()) {
                    int initial = initialIndex(list);
                    resultId = list.get(initial).getId();
                    selected = initial;
                    mName = list.get(initial).getLabel();
                }
                // Each tap moves the highlight and overwrites all three result fields, so the last
                // tap before confirming is the one returned.
                adapter.setItemClickListener(position1 -> {
                    adapter.setSelectedIndex(position1);
                    resultId = list.get(position1).getId();
                    selected = position1;
                    mName = list.get(position1).getLabel();
                });
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getIndustryList====", "onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getIndustryList====", "onNetError===" + errorMsg);
            }
        }));
    }


    /**
     * Two fixed entries with ids "1" and "2"; confirming one returns code 103.
     */
    private void getSex() {
        List<GetDictBean.ResultBean> list = new ArrayList<>();
        list.add(new GetDictBean.ResultBean("1", "男"));
        list.add(new GetDictBean.ResultBean("2", "女"));
        NewDictAdapter adapter = new NewDictAdapter(this, list);
        if (list.size() > position) {
            adapter.setSelectedIndex(position);
        }
        mRecycler.setAdapter(adapter);
        // These built-in lists are never empty, so list.get(initial) needs no emptiness check
        // here.
        int initial = initialIndex(list);
        resultId = list.get(initial).getId();
        selected = initial;
        mName = list.get(initial).getLabel();
        adapter.setItemClickListener(position1 -> {
            adapter.setSelectedIndex(position1);
            resultId = list.get(position1).getId();
            selected = position1;
            mName = list.get(position1).getLabel();
        });
    }

    /**
     * Fixed salary bands with ids "2" to "7"; for example, position 2 preselects id "4", the 5-10k
     * band, and confirming returns code 902.
     */
    private void getSalary() {
        List<GetDictBean.ResultBean> list = new ArrayList<>();
        list.add(new GetDictBean.ResultBean("2", "3-4k"));
        list.add(new GetDictBean.ResultBean("3", "4-5k"));
        list.add(new GetDictBean.ResultBean("4", "5-10k"));
        list.add(new GetDictBean.ResultBean("5", "10-20k"));
        list.add(new GetDictBean.ResultBean("6", "20-50k"));
        list.add(new GetDictBean.ResultBean("7", "50k以上"));
        NewDictAdapter adapter = new NewDictAdapter(this, list);
        if (list.size() > position) {
            adapter.setSelectedIndex(position);
        }
        mRecycler.setAdapter(adapter);
        int initial = initialIndex(list);
        resultId = list.get(initial).getId();
        selected = initial;
        mName = list.get(initial).getLabel();
        adapter.setItemClickListener(position1 -> {
            adapter.setSelectedIndex(position1);
            resultId = list.get(position1).getId();
            selected = position1;
            mName = list.get(position1).getLabel();
        });
    }

    /**
     * Fixed education levels with ids "2" to "5". It first resizes mLinearLayout to full width and
     * content height, then fills the list; confirming returns code 101.
     */
    private void getDict() {
        LinearLayout mLinearLayout = findViewById(R.id.mLinearLayout);
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        List<GetDictBean.ResultBean> list = new ArrayList<>();
        list.add(new GetDictBean.ResultBean("2", "专科"));
        list.add(new GetDictBean.ResultBean("3", "本科"));
        list.add(new GetDictBean.ResultBean("4", "硕士"));
        list.add(new GetDictBean.ResultBean("5", "博士"));
        NewDictAdapter adapter = new NewDictAdapter(this, list);
        if (list.size() > position) {
            adapter.setSelectedIndex(position);
        }
        mRecycler.setAdapter(adapter);
        int initial = initialIndex(list);
        resultId = list.get(initial).getId();
        selected = initial;
        mName = list.get(initial).getLabel();
        adapter.setItemClickListener(position1 -> {
            adapter.setSelectedIndex(position1);
            resultId = list.get(position1).getId();
            selected = position1;
            mName = list.get(position1).getLabel();
        });
    }

    private void initDict(String title) {
        LinearLayout mLinearLayout = findViewById(R.id.mLinearLayout);
        mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Map<String, String> param = new HashMap<>();
        param.put("dict", title);
    }

    /**
     * Loads the industry list through NetApi and, on success, fills an IndustryAdapter. Labels
     * here come from getName rather than getLabel, and confirming returns code 900.
     */
    private void initCompanyIndustry() {
        Map<String, String> param = new HashMap<>();
        param.put("parentId", "0");

        NetApi.getIndustryList(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("getIndustryList====", "onSuccess===" + result);
                IndustryBean bean = new Gson().fromJson(result, IndustryBean.class);
                List<IndustryBean.ResultBean> list = new ArrayList<>();
                list.addAll(bean.getResult());
                IndustryAdapter adapter = new IndustryAdapter(DialogActivity.this, list);
                if (list.size() > position) {
                    adapter.setSelectedIndex(position);
                }
                if (list.size() > position) {
                    adapter.setSelectedIndex(position);
                }
                // Until the user taps, the returned choice is the highlighted industry, or the first one.
                if (!list.isEmpty()) {
                    int initial = initialIndex(list);
                    resultId = list.get(initial).getId();
                    selected = initial;
                    mName = list.get(initial).getName();
                }
                // The adapter is attached only after the starting choice is stored; the taps that
                // follow replace that choice.
                mRecycler.setAdapter(adapter);

                adapter.setItemClickListener(new IndustryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position1) {
                        adapter.setSelectedIndex(position1);
                        resultId = list.get(position1).getId();
                        selected = position1;
                        mName = list.get(position1).getName();
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("getIndustryList====", "onFault===" + errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MyLogUtils.e("getIndustryList====", "onNetError===" + errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        MyLogUtils.e(DialogActivity.class.getName(), "开始执行点击事件.....");
        int id = v.getId();
        if (id == R.id.mCanale) {
            ActivityCollector.finishActivity(this);
        } else if (id == R.id.mDetermine) {
            MyLogUtils.e(DialogActivity.class.getName(), "开始执行点击确定按钮");
            try {
                Intent intent = new Intent();
                // A new IntentExtras carries the choice back, and rcwEnumCode is copied from the
                // incoming extras unchanged.
                IntentExtras extras = new IntentExtras();
                extras.setmName(mName);
                extras.setmId(resultId);
                extras.setSelected(selected);
                extras.setRcwEnumCode(getExtras.getRcwEnumCode());
                intent.putExtra("extras", extras);
                // Each type maps to its own result code, for example 902 for a salary choice and
                // 910 for an rcw choice. A type with no matching case sets no result, even when a
                // choice was made.
                if (!TextUtils.isEmpty(resultId)) {
                    switch (type) {
                        case "sex":
                            setResult(103, intent);
                            break;
                        case "education":
                            setResult(101, intent);
                            break;
                        case "Industry":
                            setResult(900, intent);
                            break;
                        case "positionName":
                            setResult(901, intent);
                            break;
                        case "Wages":
                            setResult(902, intent);
                            break;
                        case "rcw":
                            setResult(910, intent);
                            break;
                    }
                }
                // Runs on every confirm, so with no choice or no matching type the caller receives
                // the default result.
                finish();
            } catch (Exception e) {
                MyLogUtils.e("发生异常了;::{}", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /** The entry that shows highlighted when the list opens: the last choice, or the first entry. */
    private int initialIndex(List<?> list) {
        // For example, position 1 with the two sex entries gives 1, while position 5 or -1 gives
        // 0.
        return position >= 0 && list.size() > position ? position : 0;
    }

}
