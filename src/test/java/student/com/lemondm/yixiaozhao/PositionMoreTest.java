/*
 * Drives the app's job screens through AppDriver under Robolectric, one user journey per test.
 * Each test logs in through the school tab's login gate, then taps, types and waits on on-screen
 * text. The tests cover the school's position filters, the talent-network list and detail, the
 * older position, recruit-list and company screens, and booth sign-in from a scan result. Progress
 * is read from the visible texts, the front activity, the latest toast and the intents the driver
 * collects as sent outside the app. A few steps act on the app directly: a refresh listener is
 * invoked by reflection, and scan results are handed straight to the profile fragment.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity3;
import student.com.lemondm.yixiaozhao.Activity.Job.JobInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.MainActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.ChooseResumeActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.StudentCardAuthenticationActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.QRCode.activity.CaptureActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.RCWPositionDetailActivity;
import student.com.lemondm.yixiaozhao.yxzFragment.profile.ProfilePageFragment;

/**
 * The school's position filters, the talent-network list and its detail, the legacy position and
 * company pages and a booth sign-in from a scanned code, on the stand-in; collections are left as
 * they were found.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionMoreTest {

    /** from the main screen, logs in from the school tab's gate */
    private static AppDriver loggedIn(String mobile) {
        // launchAgain starts again from the main screen. Tapping the school tab while logged out
        // brings up the gate that logIn fills in.
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn(mobile);
        // Allows up to ten seconds for AccountManager to report a session. Every later step
        // assumes one, so a failed login stops the test here.
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        return app;
    }

    /**
     * Starts the screen with an explicit intent carrying one string extra, and returns the driver
     * the call yields so steps can be chained.
     */
    private static AppDriver open(AppDriver app, Class<?> screen, String key, String value) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    @Test
    public void theSchoolsPositionsFollowTheCityTypeAndScreenFilters() {
        AppDriver app = loggedIn("13800000001");
        // The message argument dumps every visible text, so a failure shows what the screen held
        // instead.
        assertTrue(app.texts().toString(), app.waitForText("校友投递企业", 15000));
        assertTrue("classmates' applications scroll by", app.texts().stream().anyMatch(t -> t.contains("投递了 机械工程师")));
        // Swipes the list so the filter bar comes into view before its buttons are tapped.
        app.swipe("recyclerview");
        assertTrue(app.texts().toString(), app.waitForText("筛选", 5000));

        app.tap("myschool_screen_city");
        // The city picker opens on its province list; the wait makes sure the list is in before a
        // province is tapped.
        assertTrue(app.waitForText("广东", 5000));
        app.tap("北京").tap("北京市");
        // A filter must both bring in a matching row and drop one that does not match, so a list
        // that ignored the filter would fail here.
        assertTrue(app.waitFor(() -> app.texts().contains("产品助理") && !app.texts().contains("Java开发工程师"), 5000));
        // 不限 under a province widens the city filter to the whole province, so the Beijing row
        // leaves and the Guangdong row returns.
        app.tap("myschool_screen_city").tap("广东").tap("不限");
        assertTrue(app.waitFor(() -> app.texts().contains("Java开发工程师") && !app.texts().contains("产品助理"), 5000));

        app.tap("myschool_screen_type");
        assertTrue(app.waitForText("技术", 5000));
        // The type picker has two levels, a category and then a type inside it.
        app.tap("技术").tap("测试工程师");
        assertTrue(app.waitFor(() -> app.texts().contains("软件测试实习生") && !app.texts().contains("Java开发工程师"), 5000));

        // The screen popup takes an education level and applies it only on screen_popup_ok.
        app.tap("myschool_screen_screen").tap("本科").tap("screen_popup_ok");
        assertTrue(app.waitFor(() -> !app.texts().contains("软件测试实习生"), 5000));
    }

    @Test
    public void theTalentNetworkListShowsEachPositionOnceAndItsDetailHandsTheApplicationToTheBrowser() {
        AppDriver app = loggedIn("13800000003");
        app.tap("人才网优质岗位");
        assertTrue(app.waitForText("仓储管理储备干部", 5000));
        // Collections.frequency counts exact matches among the visible texts. A count of 1 shows
        // the row is not repeated, for example by the same page being appended twice.
        assertEquals(1, Collections.frequency(app.texts(), "给排水设计助理"));

        app.tap("给排水设计助理");
        // The detail opens at once on the tap, so the front activity is checked without waiting.
        assertTrue(app.front() instanceof RCWPositionDetailActivity);
        assertTrue(app.waitForText("江城市政设计院", 5000));
        assertTrue(app.texts().containsAll(List.of("5000-7000", "200~1000人", "‹ 返回", "投递简历")));

        // The first round cancels, which leads on to the go-to-PC notice. The confirmed second
        // round is the one that leaves the app.
        app.tap("投递简历").tap("tv_cancel");
        assertTrue(app.texts().toString(), app.waitForText("请前往PC端", 3000));
        app.tap("tv_confirm").tap("投递简历").tap("tv_confirm");
        List<Intent> sent = app.takeOutside();
        // Exactly one outside intent shows that the cancelled round sent nothing.
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_VIEW, sent.get(0).getAction());
        // The expected address is the backend base plus the login-free path, carrying the
        // logged-in user's id and the talent-network position id.
        assertEquals(AppDriver.backend() + "fky/fsrlzy_login_free?userId=1003&fsrlzyPositionId=1", sent.get(0).getDataString());
    }

    @Test
    public void theLegacyPositionPageCollectsSharesAndRefusesTheApplicationWhenThePositionAsksForACheckedStudentCard() {
        // the legacy shell, which opened this page, loads which resumes the student has
        AppDriver app = loggedIn("13800000003").start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The delivery step below picks an attachment resume, so the position page is opened only
        // after this MyApplication flag turns true.
        assertTrue(app.waitFor(MyApplication::isAppendixIshave, 5000));
        open(app, JobInfoActivity.class, "id", "p8");
        assertTrue(app.waitForText("市场专员", 5000));
        // The failure message lists the visible texts when any header, salary, city, education or
        // button text is missing.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("职位详情", "3-4k", "北京市", "专科", "收藏职位", "立即投递")));

        app.tap("mCollect");
        assertTrue(app.waitForText("已收藏", 5000));
        // A second tap on the same button takes the collect back, which leaves the collections as
        // they were.
        app.tap("mCollect");
        assertTrue(app.waitForText("收藏职位", 5000));

        app.tap("mShare");
        assertTrue(app.waitForText("朋友圈", 5000));
        app.tap("微信");
        // The shared text ends with the share path built from the position id.
        assertTrue(app.sharedText().endsWith("/share/profession/p8"));
        // Back closes the share sheet, so the page's own buttons can be tapped again.
        app.back();

        app.tap("mDelivery");
        assertTrue(app.waitFor(() -> app.front() instanceof ChooseResumeActivity, 5000));
        app.tap("附件简历").tap("确定投递");
        // This position is refused with a toast rather than a popup, and the screen stays in
        // place.
        assertTrue(app.waitFor(() -> "该职位需完成学生证认证后才能投递".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));

        // a reward position asks the same in a popup that leads to the student card
        assertTrue(open(app, JobInfoActivity.class, "id", "p6").waitForText("机械工程师", 5000));
        app.tap("mDelivery");
        assertTrue(app.waitFor(() -> app.front() instanceof ChooseResumeActivity, 5000));
        app.tap("附件简历").tap("确定投递");
        // For the reward position the refusal is a popup instead, and its button leads to the
        // student-card screen.
        assertTrue(app.texts().toString(), app.waitForText("去认证", 5000));
        app.tap("去认证");
        assertTrue(app.front() instanceof StudentCardAuthenticationActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the screen popup below the filter bar gets the room it has on a device
    public void theLegacyRecruitListShowsTheRewardPositionsAndFollowsItsSortCityTypeAndScreenFilters() throws Exception {
        // This account is the one whose legacy job tab shows the reward strip.
        AppDriver app = loggedIn("13800000003");
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).tap("bottom_jobs");
        assertTrue(app.waitForText("赏金职位", 5000));
        // The reward strip's adapter may still be unset while loading, so it is null-checked
        // before its item count is compared with 3.
        assertTrue(app.waitFor(() -> ((RecyclerView) app.find("mRvRedBagJob")).getAdapter() != null
                && ((RecyclerView) app.find("mRvRedBagJob")).getAdapter().getItemCount() == 3, 5000));
        // indexOf of 0 means the named position is in the first visible row.
        assertTrue(app.waitFor(() -> listed(app).indexOf("Java开发工程师") == 0, 5000));

        // a pull to refresh, and a scroll before the first page comes back again
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(app.find("mRefresh"))).onRefresh();
        RecyclerView jobs = (RecyclerView) app.find("mRecruitList");
        // Scrolling by one full viewport right after the refresh, before its first page returns,
        // checks that the returned page still lands at the list's top.
        jobs.scrollBy(0, jobs.getHeight());
        assertTrue(app.waitFor(() -> listed(app).indexOf("Java开发工程师") == 0, 5000));

        // mHot opens the sort choices and mNew picks newest first, which moves the reward position
        // to the top row.
        app.tap("mHot").tap("mNew");
        assertTrue(app.waitFor(() -> listed(app).indexOf("机械工程师") == 0, 5000));
        assertTrue(app.texts().contains("最新"));

        app.tap("mMode").tap("3-4k").tap("mOk");
        // equals checks both the set of rows and their order, so an extra row or a reordering
        // fails.
        assertTrue(app.waitFor(() -> listed(app).equals(List.of("软件测试实习生", "市场专员")), 5000));
        app.tap("mType").tap("技术").tap("测试工程师");
        assertTrue(app.waitFor(() -> listed(app).equals(List.of("软件测试实习生")), 5000));
        app.tap("mCity").tap("北京").tap("北京市");
        // With no match the list shows no rows and the placeholder text appears.
        assertTrue(app.waitFor(() -> listed(app).isEmpty() && app.texts().contains("暂无职位"), 5000));
        app.tap("mCity").tap("广东").tap("广州市");
        assertTrue(app.waitFor(() -> listed(app).equals(List.of("软件测试实习生")), 5000));
        // The salary wheel is swiped out of the way so the education option below it can be
        // tapped. Asking for 硕士 on top of the earlier filters leaves nothing.
        app.tap("mMode").swipe("mSalary").tap("硕士").tap("mOk");
        assertTrue(app.waitFor(() -> app.texts().contains("暂无职位"), 5000));
    }

    /** the names in the list's rows on screen */
    private static List<String> listed(AppDriver app) {
        // Only the rows currently laid out are read, not every adapter item. A list that is absent
        // yields an empty list instead of failing.
        List<String> names = new ArrayList<>();
        RecyclerView list = (RecyclerView) app.find("mRecruitList");
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.mTvJobName)).getText().toString());
        return names;
    }

    @Test
    public void theLegacyCompanyPagesShowTheIntroductionWithChineseLabelsAndTheOpenPositions() {
        AppDriver app = open(loggedIn("13800000003"), CompanyInfoActivity.class, "id", "c1");
        assertTrue(app.waitForText("星河软件科技有限公司", 5000));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("公司介绍", "公司地址", "在招职位")));
        // mCompanyPosition switches the company page to its open-positions tab.
        app.tap("mCompanyPosition");
        assertTrue(app.waitForText("Android开发工程师", 5000));
        app.tap("Android开发工程师");
        assertTrue(app.front() instanceof ProfessionsDetailActivity);
        app.back();

        // The second company screen variant is opened with the same "id" extra, but for another
        // company.
        open(app, CompanyInfoActivity3.class, "id", "c2");
        assertTrue(app.waitForText("会计", 5000));
        assertTrue(app.texts().contains("审计助理"));
    }

    @Test
    public void aScannedBoothCodeSignsInOnceAndTheSecondScanSaysItWasDone() {
        // Tapping 我的 brings up the profile fragment, which handles scan results.
        AppDriver app = loggedIn("13800000003").tap("我的");
        ProfilePageFragment profile = null;
        // Looks through the front activity's fragments and keeps the last ProfilePageFragment
        // found. If none is there, profile stays null and the first onActivityResult call throws.
        for (Fragment f : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments())
            if (f instanceof ProfilePageFragment) profile = (ProfilePageFragment) f;
        // The scan text is a fixed prefix, then '=', then a JSON body with company and id fields,
        // spelled as the app expects them.
        Intent scanned = new Intent().putExtra("qrString", "13da41701d4f4bc0a0b8e49d7d0071ea={\"conpanyId\":\"c2\",\"undersId\":\"u2\"}");

        // Calling onActivityResult directly with request code 200 and RESULT_SCANNED delivers the
        // text as if the camera screen had returned it.
        profile.onActivityResult(200, CaptureActivity.RESULT_SCANNED, scanned);
        assertTrue(app.waitFor(() -> "签到成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        assertTrue(app.front() instanceof CompanyInfoActivity);
        // A successful sign-in also opens the booth's company page on the company from the code.
        assertTrue(app.waitForText("华瑞会计师事务所", 5000));

        app.back();
        // The same code a second time is answered with the already-signed-in toast, not a second
        // sign-in.
        profile.onActivityResult(200, CaptureActivity.RESULT_SCANNED, scanned);
        assertTrue(app.waitFor(() -> "您已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));

        profile.onActivityResult(200, CaptureActivity.RESULT_SCANNED, new Intent().putExtra("qrString", "13da41701d4f4bc0a0b8e49d7d0071ea=abc"));
        // A body that is not JSON gets the unknown-code toast. It is checked at once, so the toast
        // is shown while the call runs.
        assertEquals("未知二维码", ShadowToast.getTextOfLatestToast());

        // a mall goods code opens the goods page with the login token, over https
        profile.onActivityResult(200, CaptureActivity.RESULT_SCANNED, new Intent().putExtra("qrString", "http://mallh5.example/goods-module/goods?goods_id=7"));
        assertTrue(app.waitFor(() -> app.front() instanceof MallWebViewActivity, 5000));
        // The expected address has the scheme raised to https and the current login token appended
        // as a query parameter.
        assertEquals("https://mallh5.example/goods-module/goods?goods_id=7&token=" + AccountManager.INSTANCE.getToken(),
                app.front().getIntent().getStringExtra("loadUrl"));
    }
}
