/*
 * Shows a talk's detail page: an image banner built from the talk's images and an introduction
 * rendered as HTML in a WebView. Both values come from the constructor, and the no-argument
 * constructor leaves them null. For that case the banner is hidden and translation returns "暂无".
 * Escaped entities in the introduction are turned back into markup before loading.
 */
package student.com.lemondm.yixiaozhao.Fragments.Preach;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Bean.HomeTeachinBean;
import student.com.lemondm.yixiaozhao.Bean.ImageBannerBean;
import student.com.lemondm.yixiaozhao.Global.BaseFragment;
import student.com.lemondm.yixiaozhao.R;
import student.com.lemondm.yixiaozhao.Utils.BannerImageAdapter;

public class PreachDetailFragment extends BaseFragment {

    private String mIntruduce;
    private Banner mBanner;
    private List<HomeTeachinBean.ResultBean.ImgsBean> ResultBean;

    public PreachDetailFragment(List<HomeTeachinBean.ResultBean.ImgsBean> imgs, String requirements) {
        this.ResultBean=imgs;
        this.mIntruduce= requirements;
    }

    public PreachDetailFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_preach_detail, container, false);
        initView(inflate);
        initData();
        return inflate;
    }

    private void initView(View view) {
        mBanner = view.findViewById(R.id.mBanner);
        WebView webView=view.findViewById(R.id.mCompanIntruduce);
        // Color 0 is fully transparent, so the surrounding layout shows behind the page; relative
        // links in the HTML resolve against the base URL given to loadDataWithBaseURL.
        webView.setBackgroundColor(0);
        webView.loadDataWithBaseURL("http://api.campus-jobs.example/", translation(mIntruduce), "text/html", "utf-8", null);
    }

    private void initData() {
        // A null or empty image list hides the banner instead of starting it empty.
        if(ResultBean != null && ResultBean.size()>0) {
            List<ImageBannerBean> imageBeans = new ArrayList<>();
            for (int i = 0; i < ResultBean.size(); i++) {
                // Each banner item carries the image URL, real name, id as a decimal string and
                // its position i.
                imageBeans.add(new ImageBannerBean(ResultBean.get(i).getUrl(), ResultBean.get(i).getRealname(), Long.toString(ResultBean.get(i).getId()), i));
            }
            mBanner.setAdapter(new BannerImageAdapter(imageBeans));
            mBanner.start();
        }else{
            mBanner.setVisibility(View.GONE);
        }
    }
    /**
     * Null or empty text becomes "暂无". Five entities are decoded, with &amp; after &lt; and &gt;,
     * so "&amp;lt;" ends as "&lt;", not "<".
     */
    private String translation(String entire) {
        if (TextUtils.isEmpty(entire)) {
            return "暂无";
        } else {
            entire = entire.replace("&lt;", "<");
            entire = entire.replace("&gt;", ">");
            entire = entire.replace("&amp;", "&");
            entire = entire.replace("&quot;", "\"");
            entire = entire.replace("&copy;", "©");
            return entire;
        }
    }
}
