/*
 * Robolectric UI tests that drive the app through AppDriver: they start screens by intent or by
 * tapping views found by id or visible text, then poll with waitFor or waitForText until a
 * condition holds or its timeout in milliseconds runs out. loggedIn puts a session in place for
 * the tests that need one. webView finds the page view inside a screen so its shadow can report
 * what was loaded. page fetches over HTTP the document behind a loaded address, so the tests can
 * read the page's own source. The tests run in name order, and several read the backend's log or
 * the system clipboard after acting.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import student.com.lemondm.yixiaozhao.Activity.Knowledge.KnowledgeClassroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Knowledge.KnowledgeClassroomInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Knowledge.KnowledgeClassroomInfoMySchoolActivity;
import student.com.lemondm.yixiaozhao.Activity.Knowledge.MySchoolTeachListActivity;
import student.com.lemondm.yixiaozhao.Activity.Knowledge.newJobsClassActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.ActivityWebviewActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.DialogActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.MallWebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.NewBannerActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.PrivateWebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.WebViewActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.SettingActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.UserInfoActivity;
import student.com.lemondm.yixiaozhao.Global.ApiConfig;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogPreach;
import student.com.lemondm.yixiaozhao.View.CustomDialog.DialogStarQuestion;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;

/**
 * The knowledge classroom, web pages, banners, sharing, the picker, the small dialogs and the push
 * switch, as student 张晓明 (13800000001) sees them; nothing here changes stored data but share
 * records.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KnowledgeTest {


    /** from the main screen, logs in from the school tab's gate */
    private static AppDriver loggedIn() {
        // Tapping the school tab while logged out opens the login gate, so logIn has a form to
        // fill.
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn("13800000001");
        // Login finishes asynchronously, so this polls for up to 10 s; returning earlier would let
        // callers open screens as a guest.
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        return app;
    }

    /** the system web view inside the front window (X5 runs on it without its core) */
    private static WebView webView(View v) {
        // The search is depth-first in child order and returns the first WebView it meets.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        // Null means no page view has been attached yet, which is why callers test for null before
        // calling shadowOf.
        return null;
    }

    private static String page(String url) throws Exception {
        // Everything from the first '#' on is dropped, because a fragment is never sent to the
        // server; "base#/activity10?id=1010&token=t" is fetched as "base".
        try (InputStream in = new URL(url.replaceFirst("#.*", "")).openStream()) {
            // The body is read whole and decoded as UTF-8 whatever the response headers say.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theClassroomListsEachMenusItemsSearchesByTitleAndOpensAnItemsHtml() {
        // No login: the classroom list loads as a guest.
        AppDriver app = new AppDriver().launchAgain().start(new Intent(RuntimeEnvironment.getApplication(), KnowledgeClassroomActivity.class));
        // This item belongs to the first menu, so its appearance shows that tab's list has
        // arrived.
        assertTrue(app.waitForText("简历怎么写才能脱颖而出", 5000));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("求职技巧", "就业政策", "面试前要准备什么")));

        // The search replaces the list asynchronously, so the next line waits for an item that
        // doesn't match to disappear rather than checking at once.
        app.type("mSearchEt", "面试").tap("搜索");
        assertTrue(app.waitFor(() -> !app.texts().contains("简历怎么写才能脱颖而出"), 5000));
        app.tap("面试前要准备什么");
        assertTrue(app.front() instanceof KnowledgeClassroomInfoActivity);
        // An item's HTML is handed to the page view as data with a base URL rather than loaded
        // from an address, so the test polls for that load.
        assertTrue(app.waitFor(() -> webView(app.window()) != null
                && shadowOf(webView(app.window())).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(webView(app.window())).getLastLoadDataWithBaseURL().data.contains("了解公司、准备自我介绍与常见问题。"));

        // the other menu's tab lists only its own items
        app.back().back().start(new Intent(RuntimeEnvironment.getApplication(), KnowledgeClassroomActivity.class)).swipe("viewpager");
        assertTrue(app.waitForText("三方协议签订流程", 5000));
        // a search with no hits empties the list
        app.type("mSearchEt", "薪资").tap("搜索");
        assertTrue(app.waitFor(() -> !app.texts().contains("三方协议签订流程"), 5000));
    }

    @Test
    public void anItemTheServerDoesNotHoldShowsItsMessage() {
        // The backend holds no item with this id, so the screen should surface the server's
        // not-found message as a toast.
        AppDriver app = new AppDriver().launchAgain().start(new Intent(RuntimeEnvironment.getApplication(), KnowledgeClassroomInfoActivity.class).putExtra("id", "k404"));
        // The latest toast is passed as the failure message, so a wrong text shows up in the
        // report.
        assertTrue(ShadowToast.getTextOfLatestToast(), app.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void theNewHomeShowsBannerMySchoolAndHotListsAndEachSubMenuItsItems() {
        // Started after login; the banner, my-school section and hot list all come from one
        // screen.
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), newJobsClassActivity.class));
        assertTrue(app.texts().toString(), app.waitForText("本校就业指导讲座回顾", 5000));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("推荐", "求职技巧", "就业政策", "本校课堂", "热门推荐", "简历怎么写才能脱颖而出")));
        // This item is listed in the classroom but isn't marked hot, so its absence shows the hot
        // list is filtered.
        assertFalse("not hot", app.texts().contains("面试前要准备什么"));

        // my school's classes, newest first, and one of them
        app.tap("查看全部 >");
        assertTrue(app.front() instanceof MySchoolTeachListActivity);
        assertTrue(app.waitForText("校园双选会参会须知", 5000));
        app.tap("本校就业指导讲座回顾");
        assertTrue(app.front() instanceof KnowledgeClassroomInfoMySchoolActivity);
        assertTrue(app.waitFor(() -> webView(app.window()) != null
                && shadowOf(webView(app.window())).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(webView(app.window())).getLastLoadDataWithBaseURL().data.contains("就业指导中心老师讲解求职流程与简历要点。"));
        // Two backs leave the item and the list, returning to the new home screen.
        app.back().back();

        // a menu's tab holds its sub-menus, each with its own items
        app.swipe("view_pager");
        assertTrue(app.waitForText("简历与面试", 5000));
        assertTrue(app.waitForText("面试前要准备什么", 5000));
    }


    @Test
    public void theCampaignPageComesFromTheStandInAndItsBridgeCallsReachTheApp() throws Exception {
        AppDriver app = loggedIn();
        // as the home page's campaign entry builds it
        String url = ApiConfig.baseUrl("http://share.campusjobs.example/") + "#/activity10?id=1010";
        app.start(new Intent(RuntimeEnvironment.getApplication(), ActivityWebviewActivity.class).putExtra("loadUrl", url));
        WebView web = webView(app.window());
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded address must start at the backend and end with the session token, which is
        // why the test logs in first.
        assertTrue(loaded, loaded.startsWith(AppDriver.backend()) && loaded.endsWith("&token=" + AccountManager.INSTANCE.getToken()));

        // each call the page makes, in its order, through the interface the app gave it
        Object hybird = shadowOf(web).getJavascriptInterface("hybird");
        Method call = hybird.getClass().getMethod("activityJSMethod", String.class);
        // setAccessible lets invoke work even if the interface's class isn't public.
        call.setAccessible(true);
        List<String> calls = new ArrayList<>();
        // Each object literal the page passes to JSON.stringify is captured in source order; the
        // pattern allows no ')' inside the braces.
        Matcher m = Pattern.compile("JSON\\.stringify\\((\\{[^)]*\\})\\)").matcher(page(loaded));
        while (m.find()) calls.add(m.group(1).replace('\'', '"'));
        // Exactly five calls are expected; the steps below use them by index 0 to 4, so a new call
        // in the page would shift every later step.
        assertEquals(5, calls.size());

        call.invoke(hybird, calls.get(0));
        app.settle(300);
        // The first call sets the screen's title bar text.
        assertEquals("金秋十月", ((TextView) app.find("activity_webview_title")).getText().toString());

        call.invoke(hybird, calls.get(1));
        // The second call opens the share sheet.
        assertTrue(app.settle(300).waitForText("朋友圈", 5000));
        app.tap("朋友圈");
        // The shared text must end with the campaign's share path for id 1010.
        assertTrue(app.sharedText().endsWith("/share/goldOctober/1010"));
        app.back();
        List<String> log = AppDriver.backendLog();
        // Sharing stores a record on the backend; its log must name the same activity id.
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains("saved shareRecords") && l.contains("\"activityId\":\"1010\"")));

        call.invoke(hybird, calls.get(2));
        app.settle(300);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The third call copies a code to the clipboard and confirms with a toast.
        assertEquals("GOLD1010", ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        call.invoke(hybird, calls.get(3));
        app.settle(300);
        // The fourth call opens the mall page on top.
        assertTrue(app.front() instanceof MallWebViewActivity);
        app.back();

        call.invoke(hybird, calls.get(4));
        app.settle(300);
        // The fifth call closes the campaign screen.
        assertFalse(app.front() instanceof ActivityWebviewActivity);

        // a second campaign page doesn't replay the last call (sendResume would close it)
        app.start(new Intent(RuntimeEnvironment.getApplication(), ActivityWebviewActivity.class).putExtra("loadUrl", url));
        // A fresh campaign screen must stay in front after it starts.
        assertTrue(app.front() instanceof ActivityWebviewActivity);
    }

    @Test
    public void aBannerShowsItsTitleAndImagesOpensTheirLinksAndSharesItsLink() {
        // A banner opens by id without login.
        AppDriver app = new AppDriver().launchAgain().start(new Intent(RuntimeEnvironment.getApplication(), NewBannerActivity.class).putExtra("bannerId", "b1"));
        assertTrue(app.waitForText("2027届秋季双选会报名中", 5000));

        app.tap("mIvShare");
        assertTrue(app.waitForText("QQ空间", 5000));
        app.tap("QQ空间");
        // The chosen share target receives text ending with the banner's share path.
        assertTrue(app.sharedText().endsWith("/share/banner/b1"));
        app.back();

        app.tap("mIvImg");
        // Tapping the banner's image follows its link into a position's detail screen.
        assertTrue(app.front() instanceof ProfessionsDetailActivity);
        assertTrue(app.waitForText("Java开发工程师", 5000));
    }

    @Test
    public void theShareSheetGoesStraightToAnInstalledTargetAndCancelSendsNothing() {
        // Registering this package makes the share sheet treat the target as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{ packageName = "com.tencent.mm"; }});
        AppDriver app = new AppDriver().launchAgain().start(new Intent(RuntimeEnvironment.getApplication(), NewBannerActivity.class).putExtra("bannerId", "b1"));
        assertTrue(app.waitForText("2027届秋季双选会报名中", 5000));
        app.tap("mIvShare");
        assertTrue(app.waitForText("取消", 5000));
        app.tap("取消");
        // takeOutside lists the intents that left the app; cancelling must produce none.
        assertTrue(app.takeOutside().isEmpty());

        app.tap("mIvShare").tap("微信");
        List<Intent> sent = app.takeOutside();
        // With the package installed, the target gets a send intent addressed straight to it
        // rather than a chooser.
        assertEquals(Intent.ACTION_SEND, sent.get(0).getAction());
        assertEquals("com.tencent.mm", sent.get(0).getPackage());
    }

    @Test
    public void thePickerHandsTheChoiceBackAndCancelKeepsTheOldOne() {
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertTrue(app.waitForText("北方理工大学", 5000));
        // The swipe scrolls the form until the row below the school rows comes into view.
        assertTrue(app.swipe("mSchoolName").waitForText("男", 5000));   // the row below the school rows
        app.tap("mSexText");
        // The picker runs as its own activity and hands the choice back when it closes.
        assertTrue(app.front() instanceof DialogActivity);
        assertTrue(app.texts().containsAll(List.of("请选择性别", "男", "女")));
        app.tap("女").tap("确定");
        assertTrue(app.front() instanceof UserInfoActivity);
        assertEquals("女", ((TextView) app.find("mSexText")).getText().toString());

        app.tap("mEducationText");
        assertTrue(app.texts().containsAll(List.of("请选择学历", "专科", "本科", "硕士", "博士")));
        // Choosing and then cancelling must leave the field as it was.
        app.tap("硕士").tap("取消");
        assertTrue(app.front() instanceof UserInfoActivity);
        // The picker has closed, so no option text may remain on screen.
        assertFalse(app.texts().contains("硕士"));
        app.tap("mEducationText").tap("硕士").tap("确定");
        // Choosing and confirming writes the choice into the field.
        assertEquals("硕士", ((TextView) app.find("mEducationText")).getText().toString());
    }

    @Test
    public void theSmallDialogsShowTheirCallersTextAndTheExitOneClosesItsScreen() {
        AppDriver app = new AppDriver().launchAgain().start(new Intent(RuntimeEnvironment.getApplication(), KnowledgeClassroomActivity.class));
        // The dialogs are built directly over the front activity, which the last step checks.
        android.app.Activity host = app.front();
        // The second argument selects the message: with 2 it shows the ended text and a confirm
        // button.
        new DialogPreach(host, 2).show();
        assertTrue(app.settle(200).texts().containsAll(List.of("宣讲会已结束", "确定")));
        app.tap("确定");
        new DialogStarQuestion(host).show();
        assertTrue(app.settle(200).texts().stream().anyMatch(t -> t.startsWith("星级说明")));
        app.tap("我知道了");
        // Pressing the button must dismiss the star-rating dialog.
        assertFalse(app.settle(200).texts().contains("我知道了"));
        new DialogPreach(host, 3).show();
        // With 3 the dialog shows the exit text, and its button closes the host too.
        assertTrue(app.settle(200).texts().containsAll(List.of("宣讲会已退出", "确认退出")));
        app.tap("确认退出");
        // Either state counts, since finishing and destroying may not complete within the settle.
        assertTrue(host.isFinishing() || host.isDestroyed());
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromTheConsentDialogAndTheLoginScreen() throws Exception {
        // launch, not launchAgain, so the first-start consent dialog appears.
        AppDriver app = new AppDriver().launch();
        TextView content = (TextView) app.find("dialog_content");
        // The links in the consent text are clickable spans; the first is clicked directly, as a
        // tap on it would do.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        app.settle(300);
        assertTrue(String.valueOf(app.front()), app.front() instanceof PrivateWebViewActivity);
        // the consent dialog stays over the splash screen underneath
        assertEquals("隐私政策", ((TextView) app.front().findViewById(R.id.mTitle)).getText().toString());
        // The privacy page is a file bundled with the app and isn't fetched from the backend.
        assertEquals("file:///android_asset/private.html", shadowOf(webView(app.front().getWindow().getDecorView())).getLastLoadedUrl());
        app.back();

        // Accepting consent clears the dialog before the login screen is opened.
        app.tap("mOk");
        app.start(new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).tap("mAgreement");
        assertTrue(app.front() instanceof WebViewActivity);
        assertTrue(app.texts().contains("用户协议"));
        String url = shadowOf(webView(app.window())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppDriver.backend()));
        // The agreement comes from the backend, so its text is fetched and checked at the source.
        assertTrue(page(url).contains("注册和使用本应用即表示您同意遵守本协议"));
    }

    @Test
    public void theSettingsPushSwitchStopsAndResumesPush() {
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Push must be running before the first tap, since each tap toggles it.
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        app.tap("mSwitchPush");
        // The front screen and its texts go into the failure message to show where the tap landed.
        assertTrue(app.front() + " " + app.texts(), JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        app.tap("mSwitchPush");
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }
}
