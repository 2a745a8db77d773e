/*
 * Robolectric tests of the personal tab, settings, wallet, reward positions and student-card
 * upload, driven through AppDriver after me() logs in with a given mobile number. Most results are
 * checked twice: once on screen or in a toast, and once in the backend's log through logged or
 * AppDriver.backendLog. The avatar, the student card and the reward call also send requests the
 * tests make themselves, to the backend's file and call endpoints. Before some actions whose log
 * lines are checked, backendLog is called and its result dropped.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import student.com.lemondm.yixiaozhao.Activity.Personal.CollectActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.SettingActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.UserInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.MyWalletActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.RedBagJobListActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.StudentCardAuthenticationActivity;
import student.com.lemondm.yixiaozhao.Activity.RedBagProject.SubmitWalletPriceActivity;
import student.com.lemondm.yixiaozhao.Utils.qimo.MoorWebCenter;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;

/**
 * The personal centre, settings and wallet on the stand-in, as student 赵子涵 (13800000004, seeded
 * with a wallet and a bound Alipay account), whom no other test uses.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /**
     * An image from the app's own resources, used as the picked file for the avatar and the
     * student card.
     */
    private static final String PICTURE = "src/main/res/drawable/yxz_red_bag_bg_big.png";

    /** logs in from the "我的" tab's gate and comes back to the tab */
    private static AppDriver me(String mobile) {
        // Tapping the name while logged out opens the login gate; after login the app returns to
        // the tab.
        AppDriver app = new AppDriver().launchAgain().tap("我的").tap("user_name");
        app.logIn(mobile);
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        return app;
    }

    private static String toast() {
        // valueOf turns a missing toast into "null", so comparisons and failure messages never
        // throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static boolean logged(String line) {
        // Matches a substring anywhere in a line, so callers pass the distinctive part of a log
        // line.
        return AppDriver.backendLog().stream().anyMatch(l -> l.contains(line));
    }

    @Test
    public void theMeTabShowsTheProfileAndOpensItsEntries() throws Exception {
        AppDriver app = me("13800000004");
        // The name shows with an edit mark appended.
        assertTrue(app.texts().toString(), app.waitForText("赵子涵✎", 5000));
        assertTrue(app.texts().containsAll(java.util.List.of("北方理工大学", "本科", "计算机科学与技术")));

        assertTrue(app.tap("my_wallet").front() instanceof MyWalletActivity);
        assertTrue(app.back().tap("my_collection").front() instanceof CollectActivity);
        assertTrue(app.back().tap("online_ervice").front() instanceof MoorWebCenter);
        // The view found by this id wraps a platform WebView, which getView exposes so its shadow
        // can report loads.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) app.find("mWebView")).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppDriver.backend() + "kefu.html", page);
        assertTrue(new String(new java.net.URL(page).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("href=\"tel:4008123456\""));
        // Calling the page client with the tel: link stands in for a tap on the page's call link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008123456");   // the page's 拨打客服电话 followed
        List<Intent> sent = app.settle(100).takeOutside();
        // The app must hand the number to the dialer with ACTION_DIAL rather than calling it.
        assertEquals(Intent.ACTION_DIAL, sent.get(0).getAction());
        assertTrue(app.back().tap("setup").front() instanceof SettingActivity);
        assertTrue(app.back().tap("user_name").front() instanceof UserInfoActivity);
    }

    @Test
    public void aCroppedAvatarIsUploadedAndANewEmailIsSavedAndShownAgain() throws Exception {
        AppDriver app = me("13800000004").tap("user_name");
        assertTrue(app.waitForText("赵子涵", 5000));
        // Called for its effect only; the result is dropped before the upload.
        AppDriver.backendLog();

        // allow grants the permission prompt; pick supplies the image file.
        app.tap("mUserAvatar").allow().pick(PICTURE);
        List<String> log = new java.util.ArrayList<>();
        // Lines from every poll are kept in log, so the file name can be read once the save is
        // seen; the toast is the failure message.
        assertTrue(toast(), app.waitFor(() -> {
            log.addAll(AppDriver.backendLog());
            return log.stream().anyMatch(l -> l.contains("saved avatar 1004 "));
        }, 10000));
        // The text after the marker is the stored file name, e.g. "... saved avatar 1004 a.png"
        // gives "a.png".
        String file = log.stream().filter(l -> l.contains("saved avatar 1004 ")).findFirst().get().replaceAll(".*saved avatar 1004 ", "");
        byte[] served = new java.net.URL(AppDriver.backend() + "files/avatar-1004-" + file).openStream().readAllBytes();
        // A non-null bitmap shows that the uploaded bytes were an image.
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(served, 0, served.length) != null);   // the picture, shown again from its address

        // the e-mail row lies below the fold of the test's small screen: typed into as the keyboard would
        ((EditText) app.front().findViewById(R.id.mEmailText)).setText("zzh@new.example");
        app.tap("mOK");
        assertTrue(app.waitFor(() -> "保存成功".equals(toast()), 5000));

        // Reopening the screen reloads the profile, so the e-mail must come back from the backend.
        app.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertTrue(app.waitFor(() -> "zzh@new.example".equals(((EditText) app.front().findViewById(R.id.mEmailText)).getText().toString()), 5000));
    }

    @Test
    public void settingsKeepTheResumeVisibilityOnTheStandInCopyTheContactAndLogOut() {
        AppDriver app = me("13800000004").tap("setup");
        CheckBox resume = (CheckBox) app.find("mCheckBoxResume");
        // The account starts with its resume visible.
        assertTrue(app.waitFor(resume::isChecked, 5000));
        AppDriver.backendLog();

        app.tap("mCheckBoxResume");
        // Each tap toggles the setting and saves it: 0 on the first tap, 1 on the second.
        assertTrue(app.waitFor(() -> logged("saved allowLookOnlineResume 1004 = 0"), 5000));
        app.tap("mCheckBoxResume");
        assertTrue(app.waitFor(() -> logged("saved allowLookOnlineResume 1004 = 1"), 5000));

        // The swipe scrolls to the rows below the password row.
        app.swipe("修改密码").tap("mCallMe");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The contact row copies the account name to the clipboard.
        assertEquals("example_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        app.tap("mLogout");
        assertTrue(app.front() instanceof NewLoginActivity);
        // Logout opens the login screen and clears the session asynchronously, hence the wait.
        assertTrue(app.waitFor(() -> !AccountManager.INSTANCE.isLogin(), 5000));
    }

    @Test
    public void theVersionRowSaysWhenTheAppIsCurrent() throws Exception {
        // a newer version's APK goes through the same download and installer as the start's (AccountTest)
        AppDriver app = me("13800000004").tap("setup").swipe("修改密码").tap("mVersion");
        // The backend offers no newer version, so only the up-to-date toast is expected.
        assertTrue(app.waitFor(() -> "已是最新版本".equals(toast()), 5000));
    }

    @Test
    @Config(qualifiers = "h1200dp")   // every row shows, with those other tests add above the seed's
    public void theWalletShowsTheBalanceAndTransactionsFromTheStandIn() {
        AppDriver app = me("13800000004").tap("my_wallet");
        assertTrue(app.texts().toString(), app.waitForText("推荐好友奖励", 5000));
        // Amounts show with a sign and two decimals.
        assertTrue(app.texts().containsAll(java.util.List.of("+5.50", "赏金职位入职奖励", "+20.00")));
        // The balance has two decimals, e.g. "25.50".
        assertTrue(((TextView) app.find("mTvMoney")).getText().toString().matches("\\d+\\.\\d\\d"));
    }

    @Test
    @Config(qualifiers = "h1200dp")   // every row shows, with those other tests add above the seed's
    public void aWithdrawalIsRefusedWhenEmptyOrAboveTheBalanceAndAValidOneLowersItAndIsListed() {
        AppDriver app = me("13800000004").tap("my_wallet");
        assertTrue(app.waitForText("推荐好友奖励", 5000));
        // Other tests add transactions, so the balance is read now rather than fixed.
        double before = Double.parseDouble(((TextView) app.find("mTvMoney")).getText().toString());

        app.tap("mTvSubmit");
        assertTrue(app.waitForText("支付宝:已绑定", 5000));
        // Both an empty field and a lone "." count as no amount.
        app.type("mEtInputPrice", "").tap("mTvSub");
        assertEquals("请输入提现金额", toast());
        app.type("mEtInputPrice", ".").tap("mTvSub");
        assertEquals("请输入提现金额", toast());
        // One more than the balance must be refused, e.g. 25.5 is typed as "26.5".
        app.type("mEtInputPrice", String.valueOf(before + 1)).tap("mTvSub");
        assertEquals("提现金额大于当前金额", toast());

        app.type("mEtInputPrice", "1").tap("mTvSub");
        // A valid amount returns to the wallet, where the new row and balance appear.
        assertTrue(app.waitFor(() -> app.front() instanceof MyWalletActivity, 5000));
        assertEquals("提现成功", toast());
        assertTrue(app.texts().toString(), app.waitForText("-1.00", 5000));
        // The new balance is the old one less 1, formatted the same way: 25.50 gives "24.50".
        assertTrue(app.waitForText(String.format("%.2f", before - 1), 5000));
    }

    @Test
    public void bindingAlipayGoesThroughTheSdkWhichRefusesHereAndTheScreenSaysSo() {
        // This account has no payment account bound, so the withdrawal screen offers binding.
        AppDriver app = me("13800000001").tap("my_wallet").tap("mTvSubmit");
        assertTrue(app.waitForText("支付宝:未绑定", 5000));

        app.tap("mTvBindAliPay");
        // Authorization fails in the test environment; the 15 s allows for the SDK's own delay.
        assertTrue(app.waitFor(() -> "授权失败".equals(toast()), 15000));
        assertTrue(app.front() instanceof SubmitWalletPriceActivity);
        // After the failure the screen stays and still shows unbound.
        assertTrue(app.texts().contains("支付宝:未绑定"));
    }

    @Test
    public void theRewardPositionsAreListedAndATapOpensThePosition() {
        AppDriver app = me("13800000004");
        app.start(new Intent(RuntimeEnvironment.getApplication(), RedBagJobListActivity.class));
        // The remaining-headcount text identifies a reward position's row and serves as the tap
        // target.
        assertTrue(app.texts().toString(), app.waitForText("剩6人", 5000));
        assertTrue(app.texts().contains("500-800元"));

        app.tap("剩6人");
        assertTrue(app.front() instanceof ProfessionsDetailActivity);
    }

    /** the recruiter of a reward position calls the student who agreed to its video interview, and hangs up */
    private static void recruiterCalls(AppDriver app) throws Exception {
        // The backend places a call from the recruiter's id to the student's; its JSON reply
        // carries result.id.
        String call = AppDriver.call("POST", "im/calls", "{\"from\":\"yxz_formal_h1\",\"to\":\"yxz_formal_s1004\"}");
        String id = com.google.gson.JsonParser.parseString(call).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
        // The call must connect on the app's side before hangup, otherwise no reward would follow.
        assertTrue(app.waitFor(() -> logged("call " + id + " connected"), 5000));
        // Hanging up by the same id ends the call, which should trigger the reward check.
        AppDriver.call("POST", "im/calls/hangup", "{\"id\":\"" + id + "\"}");
    }

    @Test
    public void aRewardPositionsVideoInterviewPaysItsRewardOnceAndThePopupShowsTheAmount() throws Exception {
        AppDriver app = me("13800000004").tap("消息");
        assertTrue(app.waitForText("星河软件科技有限公司", 5000));
        app.tap("星河软件科技有限公司");
        assertTrue(app.waitForText("视频通话", 5000));
        // Agreeing to the video interview needs a permission, granted by allow.
        app.tap("mAgree").allow();
        assertTrue(app.waitFor(() -> logged("interview dv4 accepted"), 5000));

        recruiterCalls(app);
        assertTrue(app.waitForText("点击红包领取", 5000));
        // The settle waits out the red-packet animation before reading the amount.
        app.tap("mIvAnim").settle(3500);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("500.00元", "赏金正在放入我的钱包中")));
        // The payment is logged with the reward's title.
        assertTrue(logged("\"title\":\"赏金职位面试奖励\",\"payTime\""));

        recruiterCalls(app);   // a second call pays nothing
        // The backend refuses a second payout with 400 and an already-claimed message.
        assertTrue(app.waitFor(() -> logged("callFinishMoneyReward -> 400 赏金已领取"), 5000));
    }

    @Test
    public void aStudentCardPictureIsRecordedAndShownAsAwaitingReview() throws Exception {
        AppDriver app = me("13800000004");
        app.start(new Intent(RuntimeEnvironment.getApplication(), StudentCardAuthenticationActivity.class));
        app.tap("mTvSub");
        // Submitting with no picture is refused before any upload.
        assertEquals("请选择图片", toast());

        app.tap("mRlUpStuAuthImg").allow().pick(PICTURE);
        app.tap("mTvSub");
        assertTrue(app.waitFor(() -> "上传成功".equals(toast()), 10000));
        // The upload must be stored on the backend, not only acknowledged by the toast.
        assertTrue(logged("saved studentCards"));

        app.start(new Intent(RuntimeEnvironment.getApplication(), StudentCardAuthenticationActivity.class));
        assertTrue(app.texts().toString(), app.waitForText("待审核", 5000));
        // Once the card awaits review, the submit button no longer shows.
        assertFalse(app.texts().contains("提交认证"));
        // and shows the picture, which the stand-in serves as it was uploaded
        assertTrue(app.waitFor(() -> AppDriver.backendLog().stream().anyMatch(l -> l.contains("download /files/card-1004-") && !l.contains("(none)")), 5000));
    }
}
