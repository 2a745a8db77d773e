/*
 * Robolectric tests of the main screen's home page. They cover the job feed with its sort, city,
 * type and screen filters, reward positions, star companies, search, the registration pickers, QR
 * code scanning, banners, the mall and the older main shell. Tests start from mainScreen, which
 * relaunches the app and waits for the home page, or from loggedIn, which logs in through the
 * school tab and returns to 首页. Before each test the data bus's event map is cleared by
 * reflection, since the bus is a singleton whose values would otherwise carry over from one test
 * to the next. Many assertions pass the on-screen texts as their message, so a failure shows what
 * was displayed.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.youth.banner.Banner;
import androidx.viewpager.widget.ViewPager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.student.yxzjob.library.util.YxzDataBus;

import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.MainActivity;
import student.com.lemondm.yixiaozhao.Anchor.PlayingActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.CollectActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.NewBannerActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.QRCode.activity.CaptureActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail.CompanyDetailActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.SearchDetail.newSearchActivity;

/** The home jobs from the main screen: the feed and its filters, reward positions, star companies, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** a new process starts with no sticky bus values (the filters picked in an earlier test) */
    @Before
    public void freshProcess() throws Exception {
        // eventMap is private, so reflection opens it. get(YxzDataBus.INSTANCE) reads the
        // singleton's field, and clear empties every channel it holds.
        Field events = YxzDataBus.class.getDeclaredField("eventMap");
        events.setAccessible(true);
        ((Map<?, ?>) events.get(YxzDataBus.INSTANCE)).clear();
    }

    private static AppDriver mainScreen() {
        AppDriver app = new AppDriver().launchAgain();
        // 更多 appearing means the home page has loaded; this first wait allows 10 s, longer than
        // the later ones.
        assertTrue(app.texts().toString(), app.waitForText("更多", 10000));
        return app;
    }

    private static AppDriver loggedIn() {
        return loggedIn("13800000001");
    }

    /**
     * Logs in from the school tab, waits for the login to register, then goes back to the home tab
     * so callers start there.
     */
    private static AppDriver loggedIn(String mobile) {
        AppDriver app = mainScreen().tap("本校招聘");
        app.logIn(mobile);
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        return app.tap("首页");
    }

    @Test
    public void theFeedFollowsTheSortCityTypeAndScreenFiltersAndAnEmptyMatchShowsNoPosition() {
        // The feed is swiped first, so it is already scrolled when the filters are chosen.
        AppDriver app = mainScreen().swipe("recyclerview");
        assertTrue(app.texts().toString(), app.waitForText("Java开发工程师", 5000));

        // a filter chosen while the scrolled list keeps the bar pinned at its top
        app.tap("最新").settle(1500);
        // The type picker has two levels, a category and then a type; this choice narrows the feed
        // to the testing position.
        app.swipe("recyclerview").tap("类型▼").tap("技术").tap("测试工程师");
        assertTrue(app.texts().toString(), app.waitForText("软件测试实习生", 5000));
        assertFalse(app.texts().contains("Java开发工程师"));
        assertTrue(app.texts().toString(), app.texts().contains("互联网/IT  民营企业  200~1000人"));   // the scale's name, not its code

        app.tap("类型▼").tap("产品").tap("产品助理");
        assertTrue(app.texts().toString(), app.waitForText("产品助理", 5000));
        assertFalse(app.texts().contains("Java开发工程师"));

        // The sort changes to 热门. The city picker takes a province and then a city within it.
        app.tap("热门").tap("城市▼").tap("广东").tap("广州市");
        assertTrue(app.texts().toString(), app.waitForText("软件测试实习生", 5000));
        assertFalse(app.texts().contains("Java开发工程师") || app.texts().contains("产品助理"));

        // The screen popup takes salary and education together, confirmed by 确定; the matching row
        // must show both.
        app.tap("热门").tap("筛选▼").tap("3-4k").tap("专科").tap("确定");
        assertTrue(app.texts().toString(), app.waitForText("软件测试实习生", 5000));
        assertTrue(app.texts().contains("3-4k") && app.texts().contains("专科"));
        assertFalse(app.texts().contains("Java开发工程师"));

        // A salary that no position has. The list has no rows, but 智能推荐 and 筛选▼ must stay, so an
        // empty match doesn't hide the filter bar.
        app.tap("筛选▼").tap("20-50k").tap("确定").settle(500);
        List<String> texts = app.texts();
        assertFalse(texts.toString(), texts.contains("市场专员") || texts.contains("软件测试实习生"));
        assertTrue(texts.toString(), texts.contains("智能推荐") && texts.contains("筛选▼"));
    }

    @Test
    public void rewardPositionsShowRewardPeopleLeftAndSalaryAndOpenThePosition() {
        AppDriver app = mainScreen().tap("赏金职位");
        // 剩余6人 is the people-left count on a reward row.
        assertTrue(app.texts().toString(), app.waitForText("剩余6人", 5000));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("500-800元") && texts.contains("5-10k"));

        app.tap("Android开发工程师");
        assertTrue(app.front() instanceof ProfessionsDetailActivity);
        assertTrue(app.texts().toString(), app.waitForText("负责移动端应用开发", 5000));
    }

    @Test
    public void starCompaniesFilterByIndustryAndScaleOpenTheCompanyAndPlayItsVideo() {
        AppDriver app = mainScreen().tap("直击名企");
        assertTrue(app.texts().toString(), app.waitForText("一周精选", 5000));

        // The industry picker, then a swipe so the matching company row comes into view.
        app.tap("行业▼").tap("制造业").swipe("recyclerview");
        assertTrue(app.texts().toString(), app.waitForText("制造业    国有企业   1000人以上", 5000));
        app.tap("远帆智能制造股份有限公司");
        assertTrue(app.front() instanceof CompanyDetailActivity);
        assertTrue(app.texts().toString(), app.waitForText("远帆智能制造股份有限公司", 5000));

        // any industry, 50~200人: a company with a video plays it in the popup's player
        app.back().tap("行业▼").tap("不限");
        app.tap("规模▼").tap("50~200人").swipe("recyclerview");
        assertTrue(app.texts().toString(), app.waitForText("互联网/IT    外资企业   50~200人", 5000));   // 云帆视界传媒
        app.tap("▶ 播放视频");
        assertTrue(app.texts().toString(), app.texts().contains("video"));
    }

    @Test
    public void searchFromTheHomeHeaderBySchoolPlatformKeywordAndSortAndNothingFound() {
        // search_container in the home header opens the search screen.
        AppDriver app = loggedIn().tap("search_container");
        assertTrue(app.front() instanceof newSearchActivity);
        // my school (北方理工大学) has no position of 华瑞; the whole platform has
        app.type("search_et", "审计").tap("搜索").settle(500);
        // settle is used before asserting absence, because there is no text to wait for when the
        // result is expected to be missing.
        assertFalse(app.texts().contains("审计助理"));
        app.tap("全平台");
        assertTrue(app.texts().toString(), app.waitForText("审计助理", 5000));

        // Sorting by newest must list the newer position above the other.
        app.type("search_et", "工程师").tap("搜索").tap("排序▼").tap("最新");
        assertTrue(app.texts().toString(), app.waitForText("机械工程师", 5000));
        List<String> texts = app.texts();
        // indexOf gives -1 for a missing text. The first title was waited for, so a missing second
        // title gives -1, and the check fails.
        assertTrue(texts.toString(), texts.indexOf("机械工程师") < texts.indexOf("Android开发工程师"));

        // After a search that finds nothing, no title may contain 工程师.
        app.type("search_et", "飞行员").tap("搜索").settle(500);
        assertFalse(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("工程师")));
    }

    @Test
    public void thePickersSearchAndBringTheirChoiceBackAndAFourthCityIsRefused() {
        // Registration: phone number, SMS code, password, the agreement checkbox, then 下一步.
        AppDriver app = mainScreen().tap("本校招聘").tap("login_no_account_go_register");
        app.type("register_step1_phone_number_et", "13700000031").tap("获取验证码");
        // AppDriver.lastSms supplies the code that is typed into the SMS field.
        app.type("register_step1_sms_code_et", AppDriver.lastSms()).type("register_step1_password_et", "abcd1234")
                .tap("mCheck").tap("下一步");
        assertTrue(app.texts().toString(), app.waitForText("我是学生", 10000));
        app.tap("下一步");

        // The school picker searches by keyword and must leave out a school whose name lacks it.
        app.tap("ll_register_step3_school").type("type_select_fragment_search_et", "财经").tap("type_select_fragment_search");
        assertTrue(app.texts().toString(), app.waitForText("东海财经学院", 5000));
        assertFalse(app.texts().contains("北方理工大学"));
        app.tap("东海财经学院");
        assertTrue(app.texts().toString(), app.texts().contains("东海财经学院"));
        app.tap("ll_register_step3_college").tap("会计学院");
        assertTrue(app.texts().toString(), app.texts().contains("会计学院"));

        // The swipe brings the city row into view. Four cities are tapped; the fourth is refused
        // with a toast, leaving 3/3.
        app.swipe("学号").tap("ll_register_step3_city").tap("北京市").tap("上海市").tap("广州市").tap("深圳市");
        assertEquals("最多只能选三个", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts().toString(), app.texts().contains("已选择  3/3"));
        app.tap("确定");
        // The chosen cities come back joined with slashes, in the order they were tapped.
        assertTrue(app.texts().toString(), app.texts().contains("北京市/上海市/广州市"));
        // Backs out at most five times, stopping as soon as the new main activity is in front.
        for (int i = 0; i < 5 && !(app.front() instanceof NewMainActivity); i++) app.back();
    }

    @Test
    public void aScannedCodeOpensTheCompanyOrSignsInAtTheFair() {
        AppDriver app = loggedIn().tap("我的").tap("qr_code").allow();
        assertTrue(app.front() instanceof CaptureActivity);
        // capture_code takes typed code text in place of a camera scan: a fixed key, an equals
        // sign and a JSON body naming company c4.
        app.type("capture_code", "04c7cf812d55a7656553cc758531812e={\"type\":\"company\",\"id\":\"c4\"}").tap("确定");
        assertTrue(app.front().getClass().getSimpleName(), app.front() instanceof CompanyInfoActivity);
        assertTrue(app.texts().toString(), app.waitForText("青禾教育科技有限公司", 5000));   // a company with pictures
        app.back();

        AppDriver.backendLog();
        app.tap("qr_code").type("capture_code", "e045ff6faee1453fa584baaf89062377={\"undersId\":\"u1\"}").tap("确定");
        // The fair code carries undersId u1; the backend must log a saved fair sign-in for that
        // fair.
        assertTrue(app.waitFor(() -> AppDriver.backendLog().stream().anyMatch(l -> l.contains("saved underSignIns") && l.contains("\"underId\":\"u1\"")), 5000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeReadFromAPictureOpensTheCompanyAMallCodeTheMallAndAnotherLinkTheWebPage() throws Exception {
        // Encodes the company code as a 300×300 QR matrix to be painted into an image.
        BitMatrix code = new QRCodeWriter().encode("04c7cf812d55a7656553cc758531812e={\"type\":\"company\",\"id\":\"c3\"}", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // get(x, y) is true for a dark module, painted 0 (black); every other pixel is 0xFFFFFF
        // (white).
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        File picture = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", picture);

        // capture_album opens the picker, and pick hands it the PNG's path, so the code is read
        // from the picture rather than typed.
        AppDriver app = loggedIn().tap("我的").tap("qr_code").allow().tap("capture_album").pick(picture.getPath());
        assertTrue(app.front().getClass().getSimpleName(), app.front() instanceof CompanyInfoActivity);
        app.back();

        // A link with the mall's goods path opens the mall web view; the other link opens the
        // plain web view.
        app.tap("qr_code").type("capture_code", "http://mallh5.example/goods-module/goods?goods_id=g1").tap("确定");
        assertTrue(app.front() instanceof MallWebViewActivity);
        app.back();
        app.tap("qr_code").type("capture_code", "http://news.example/article/1").tap("确定");
        assertTrue(app.front() instanceof WebViewActivity);
    }

    @Test
    public void aBannerAsksForLoginFirstThenOpensItsPage() {
        // While logged out, tapping the banner only shows a toast asking the user to log in.
        mainScreen().tap("banner");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        AppDriver app = loggedIn();
        assertTrue(app.waitForText("更多", 5000));
        // banner(app, 0) holds the first page so the tap lands on its banner.
        banner(app, 0).tap("banner");
        assertTrue(app.front().getClass().getSimpleName(), app.front() instanceof NewBannerActivity);
        assertTrue(app.waitForText("2027届秋季双选会报名中", 5000));
    }

    @Test
    public void aLiveBannerOpensTheSchoolTabsLiveRoomsAndAPlayingOneThePlayer() {
        AppDriver app = loggedIn();
        assertTrue(app.waitForText("更多", 5000));
        app.settle(2000);   // the school tab rebuilds its pages for the new login first
        banner(app, 1).tap("banner");   // jump type 2: the school tab turns to its live rooms (a smooth turn, which runs as the screen is drawn)
        assertTrue(app.waitFor(() -> app.find("view_pager") instanceof ViewPager && ((ViewPager) app.find("view_pager")).getCurrentItem() == 1, 5000));
        banner(app.tap("首页"), 2).tap("banner");   // jump type 3, a room on the air
        assertTrue(app.waitFor(() -> app.front() instanceof PlayingActivity, 5000));
        assertTrue(app.waitForText("极光直播科技有限公司", 5000));
    }

    /** the banner turned to a page and held there, as a finger on it does (the banner stops turning itself) */
    private static AppDriver banner(AppDriver app, int page) {
        Banner<?, ?> banner = (Banner<?, ?>) app.find("banner");
        banner.stop();
        // For example, page 0 sets item 1 and page 2 sets item 3; false jumps there without
        // animation.
        banner.setCurrentItem(page + 1, false);   // the looping banner's first page is 1
        return app.settle(300);
    }

    @Test
    public void theMallLoadsFromTheServerAndAnOrderPaidForStaysUnpaid() throws Exception {
        AppDriver app = loggedIn();
        assertTrue(app.waitForText("更多", 5000));
        app.find("recyclerview").scrollBy(0, 200);   // the row below the reward strip
        app.settle(300).tap("进入商城");
        assertTrue(app.front() instanceof MallWebViewActivity);
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) app.find("webview")).getView();   // the system's, without the X5 core
        String url = shadowOf(web).getLastLoadedUrl();
        // The mall URL is the backend address plus mall/, with the logged-in account's token as
        // the query.
        assertEquals(AppDriver.backend() + "mall/?token=" + AccountManager.INSTANCE.getToken(), url);
        // The page is fetched over HTTP straight from the backend, because the shadowed WebView
        // loads nothing; it must list the goods.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("简历精修服务"));

        // the page's 购买 calls the app's bridge, as its script would
        Object bridge = shadowOf(web).getJavascriptInterface("hybird");
        // The object registered under hybird exposes orderpay(String); setAccessible lets
        // reflection invoke it even if its class isn't public.
        Method pay = bridge.getClass().getMethod("orderpay", String.class);
        pay.setAccessible(true);
        // g1 is the goods id the page would pass.
        pay.invoke(bridge, "g1");
        // The order must reach the backend, which logs it as saved.
        assertTrue(app.waitFor(() -> AppDriver.backendLog().stream().anyMatch(l -> l.contains("saved orders")), 5000));
        // Fetching the page again shows the new order marked unpaid, since no payment was
        // completed.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("简历精修服务 未支付"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the bottom bar's pager turns as on a device
    public void theOldShellGreetsListsPositionsAndOpensThemTheMallAndItsMePage() {
        AppDriver app = loggedIn("13800000004");   // a company's greeting to her is unread
        // Opens the older main activity over the current screen.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(app.waitForText("众多企业主动与你打招呼", 5000));
        app.tap("立即去查看");
        // 立即去查看 must turn the old shell's pager to page 2.
        assertTrue(app.waitFor(() -> ((ViewPager) app.find("vp_main")).getCurrentItem() == 2, 5000));

        app.settle(600).tap("首页");   // after the bottom bar follows the jump (half a second later)
        assertTrue(app.texts().toString(), app.waitForText("Java开发工程师", 5000));
        app.tap("Java开发工程师");
        assertTrue(app.front() instanceof ProfessionsDetailActivity);
        // back returns to the old shell, whose greeting must be closed before the mall icon can be
        // tapped.
        closeGreeting(app.back()).tap("mIvMall");
        assertTrue(app.front() instanceof MallWebViewActivity);

        closeGreeting(app.back()).tap("我的");
        assertTrue(app.texts().toString(), app.waitForText("赵子涵", 5000));
        app.tap("我的收藏");
        assertTrue(app.front() instanceof CollectActivity);
    }

    /** the old shell greets again each time it comes to the front while a greeting is unread: 取消 closes it */
    private static AppDriver closeGreeting(AppDriver app) {
        // Waiting for the dialog's button first means 取消 is tapped only once the greeting is
        // showing.
        assertTrue(app.waitForText("立即去查看", 5000));
        return app.tap("取消");
    }
}
