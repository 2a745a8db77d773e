/*
 * Hosts the knowledge classroom: a search box over tabs whose pages are built from the menu the
 * server returns. onCreate runs initView, which finds views, sizes the status-bar spacer and gets
 * the input method manager, then initData, which requests the menu and wires up the search box.
 * Searches are not run here; they are posted on EventBus as SearchKnowledge events carrying the
 * typed key and the index of the tab last selected, for the pages to act on. The clear button
 * posts the same event with a null key.
 */
package student.com.lemondm.yixiaozhao.Activity.Knowledge;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import student.com.lemondm.yixiaozhao.Adapter.KnowledgePagerAdapter;
import student.com.lemondm.yixiaozhao.Bean.KnowledgeMenuBean;
import student.com.lemondm.yixiaozhao.Bean.MessageEvent;
import student.com.lemondm.yixiaozhao.Fragments.Knowledge.KnowledgeFragment;
import student.com.lemondm.yixiaozhao.Global.BaseActivity;
import student.com.lemondm.yixiaozhao.Net.NetApi;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultListener;
import student.com.lemondm.yixiaozhao.Net.OnSuccessAndFaultSub;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.ActivityCollector;
import student.com.lemondm.yixiaozhao.Utils.EventType;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;
import student.com.lemondm.yixiaozhao.Utils.UIUtils;

public class KnowledgeClassroomActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private EditText mSearchEt;
    private ImageView mCLear;
    private InputMethodManager manager;
    /**
     * Index of the tab last reported by onTabSelected, 0 until then. Every search event carries
     * it.
     */
    private int selected;
    /**
     * One page per menu entry, in menu order, so fragment i matches tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_classroom);
        initView();
        initData();
    }

    private void initView() {
        TextView state_bar;
        state_bar = findViewById(R.id.state_bar);
        int SDK_INT = Build.VERSION.SDK_INT;
        // Above API 19 the spacer is shown and given the status bar's height, so content starts
        // below it. Otherwise it keeps the visibility and height from the layout.
        if (SDK_INT > 19) {
            state_bar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = state_bar.getLayoutParams();
            params.height = UIUtils.getStatusBarHeight(getContext());
            state_bar.setLayoutParams(params);
        }
        mSearchEt = findViewById(R.id.mSearchEt);
        TextView mSearchText;
        mSearchText = findViewById(R.id.mSearchText);
        mCLear = findViewById(R.id.mCLear);
        mCLear.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
        ImageView mBack;
        mBack = findViewById(R.id.mBack);
        mBack.setOnClickListener(this);
        // The Enter-key handler in initData needs this, so initView must run before initData.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mTablayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewpager);
    }

    private void initData() {
        NetApi.queryRecMenu(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("queryRecMenu====","onSuccess====="+ result);
                Gson gson=new Gson();
                KnowledgeMenuBean knowledgeMenuBean=gson.fromJson(result, KnowledgeMenuBean.class);
                // Copies the menu list into a new ArrayList. Each entry gives a tab name and the
                // page's index, id and name.
                List<KnowledgeMenuBean.ResultBean> resultBeanList = new ArrayList<>(knowledgeMenuBean.result);
                for (int i = 0; i < resultBeanList.size(); i++) {
                    mTablayout.addTab(mTablayout.newTab().setText(resultBeanList.get(i).name));
                    fragments.add(KnowledgeFragment.newInstance(i,resultBeanList.get(i).id,resultBeanList.get(i).name));
                    // These steps sit inside the loop, so they run once per entry. With three
                    // entries the pager adapter is rebuilt three times over the fragments made so
                    // far, and three selection listeners end up registered, each doing the same
                    // work.
                    KnowledgePagerAdapter mViewPagerAdapter = new KnowledgePagerAdapter(getSupportFragmentManager(), resultBeanList, fragments);
                    mViewPager.setAdapter(mViewPagerAdapter);
                    mViewPager.setCurrentItem(0);

                    // setupWithViewPager links the tabs to the pager, so swiping changes the
                    // selected tab and the listener below also fires on swipes.
                    mTablayout.setupWithViewPager(mViewPager);
                    mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            mViewPager.setCurrentItem(tab.getPosition(), true);
                            selected = tab.getPosition();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("queryRecMenu====","onFault====="+ errorMsg);
            }

            @Override
            public void onNetError(String msg) {
                MyLogUtils.e("queryRecMenu====","onNetError====="+ msg);
            }
        }));

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String trim = mSearchEt.getText().toString().trim();
                // The text is trimmed, so a box holding only spaces hides the clear button just as
                // an empty box does.
                if (trim.length() > 0) {
                    mCLear.setVisibility(View.VISIBLE);
                } else {
                    mCLear.setVisibility(View.GONE);
                }
            }
        });
        //绑定监听
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts on ACTION_DOWN only, so one Enter press searches once instead of twice.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()){
                        manager.hideSoftInputFromWindow(mSearchEt.getApplicationWindowToken(), 0);
                    }
                    String trim = mSearchEt.getText().toString().trim();
                    search(trim);
                }
                // Returning false leaves the key event unconsumed, so the EditText's own handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * The key may be empty when the box is blank. The tab index sent is the one last recorded in
     * selected.
     */
    private void search(String key) {
        MessageEvent msg = new MessageEvent(EventType.SearchKnowledge);
        msg.setSelected(selected);
        msg.setmMsg(key);
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCLear:
                // Clearing the text also fires afterTextChanged, which hides the clear button.
                mSearchEt.setText("");
                //搜索关键字恢复为空，发送事件进行更新
                MessageEvent msg = new MessageEvent(EventType.SearchKnowledge);
                msg.setSelected(selected);
                // Sends null as the key here, whereas search() sends the trimmed text, which may
                // be empty.
                msg.setmMsg(null);
                EventBus.getDefault().post(msg);
                break;
            case R.id.mSearchText:
                //搜索关键字按钮，拿到搜索内容,发送事件通知更新数据
                String trim = mSearchEt.getText().toString().trim();
                search(trim);
                break;
            case R.id.mBack:
                // Finishes through ActivityCollector rather than by calling finish() directly.
                ActivityCollector.finishActivity(this);
                break;
            default:
                break;
        }
    }
}
