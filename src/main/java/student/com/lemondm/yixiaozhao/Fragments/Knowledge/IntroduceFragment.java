/*
 * Renders the HTML content of a knowledge room bean in a WebView, with images capped at the page
 * width.
 */
package student.com.lemondm.yixiaozhao.Fragments.Knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import student.com.lemondm.yixiaozhao.Bean.KnowledgeRoomInfoBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.MyLogUtils;

public class IntroduceFragment extends BaseFragment {

    private WebView mWebView;
    private KnowledgeRoomInfoBean knowledgeRoomInfoBean;

    public IntroduceFragment() {
    }

    /**
     * Only this constructor supplies the bean; with the empty one the bean stays null and initData
     * loads nothing.
     */
    public IntroduceFragment(KnowledgeRoomInfoBean knowledgeRoomInfoBean) {
        this.knowledgeRoomInfoBean = knowledgeRoomInfoBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduce, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mWebView = view.findViewById(R.id.mWebView);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    private void initData() {
        if (knowledgeRoomInfoBean == null) {
            return;
        }
        // Once the bean is present, its result and content are read without further null checks.
        String contentStr = knowledgeRoomInfoBean.getResult().getContent();
        MyLogUtils.e("zzzzzzzzzzzzzzzz",contentStr);
        // Keep images within the page width
        String resultStr = contentStr.replace("<img","<img style='max-width:100%;height:auto'");
        // The content is loaded as UTF-8 text/html against a fixed base URL, so relative links and
        // image paths in it resolve against that base; the history URL is null.
        mWebView.loadDataWithBaseURL("http://web.example/", resultStr, "text/html", "utf-8",null);
    }
}
