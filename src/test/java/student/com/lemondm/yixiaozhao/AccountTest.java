/*
 * Robolectric tests that drive the app's account flows end to end through AppDriver against a
 * local test backend. The flows cover student and teacher login, input checks, a session kept
 * across restarts and an expired one, logout, password reset and change, phone change and WeChat
 * binding, the first-login intro, a forced update, and a copied position link. mainScreen marks
 * consent and the guides as seen, so the app opens on its main activity; most tests then log in
 * from the "本校招聘" tab. Results are read from AccountManager's login state, the front activity,
 * visible texts, the latest toast and the backend's log.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import student.com.lemondm.yixiaozhao.Activity.Other.BubbleActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.SettingActivity;
import student.com.lemondm.yixiaozhao.Activity.User.ChangePhoneActivity;
import student.com.lemondm.yixiaozhao.Bean.PlatformSerializable;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;

/** The account jobs from the main screen, against the backend stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The "config" file holds the flags launchAgain writes, such as isFirstLogin.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static AppDriver mainScreen() {
        // launchAgain writes the seen-before flags and then starts the launcher activity.
        return new AppDriver().launchAgain();
    }

    /** on the login screen: ticks the agreement, types and sends, and waits for the outcome */
    private static AppDriver logIn(AppDriver app, String mobile, String password) {
        // The toast count taken before sending lets the wait end on any new toast, which is how a
        // refused login shows, instead of running out the full timeout.
        int toasts = ShadowToast.shownToastCount();
        app.tap("mCheck").type("login_account_edit", mobile).type("login_password_edit", password).tap("login_submit");
        // waitFor doubles its limit, so this can run for up to twenty seconds of real time.
        app.waitFor(() -> AccountManager.INSTANCE.isLogin() || ShadowToast.shownToastCount() > toasts, 10000);
        return app;
    }

    private static String toast() {
        // valueOf turns a null, when no toast has shown yet, into the text "null", so comparisons
        // and assertion messages don't throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentLogsInFromTheSchoolTabAndSeesTheSchoolAndTheProfile() {
        AppDriver app = logIn(mainScreen().tap("本校招聘"), "13800000001", "12345678");

        assertTrue(toast(), AccountManager.INSTANCE.isLogin());
        assertTrue(app.front() instanceof NewMainActivity);
        // Passing texts() as the message shows what was on screen if the expected text never
        // appeared.
        assertTrue(app.texts().toString(), app.waitForText("北方理工大学", 5000));
        app.tap("我的");
        assertTrue(app.texts().toString(), app.waitForText("张晓明", 5000));
    }

    @Test
    public void aTeacherLogsInAsATeacher() {
        // Tapping login_check_teacher before logging in selects the teacher login, which isStudent
        // returning false confirms below.
        AppDriver app = mainScreen().tap("本校招聘").tap("login_check_teacher");
        logIn(app, "13900000001", "12345678");

        assertFalse(AccountManager.INSTANCE.isStudent());
        app.tap("我的");
        assertTrue(app.texts().toString(), app.waitForText("李建国", 5000));

        // a new college is saved, and shows when the profile is opened again
        app.tap("user_name");
        assertTrue(app.waitForText("计算机学院", 5000));
        app.tap("mCollegeName");
        assertTrue(app.waitForText("机械工程学院", 5000));
        app.tap("机械工程学院").tap("mOK");
        assertTrue(app.waitFor(() -> "保存成功".equals(toast()), 5000));
        // Going back and reopening the profile reloads it, so the new college must come from the
        // saved data.
        app.back().tap("user_name");
        assertTrue(app.waitForText("机械工程学院", 5000));
    }

    @Test
    public void theLoginAsksForTheAgreementBothFieldsAndTheRightPassword() {
        AppDriver app = mainScreen().tap("本校招聘");
        // The box is left unticked, so the agreement message comes first even with both fields
        // filled.
        app.type("login_account_edit", "13800000001").type("login_password_edit", "12345678").tap("login_submit");
        assertEquals("请阅读并同意用户协议及隐私政策", toast());

        // With the box ticked and the number cleared, the missing-phone message is the next check.
        app.tap("mCheck").type("login_account_edit", "").tap("login_submit");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_your_phone_number_plase), toast());

        app.type("login_account_edit", "13800000001").type("login_password_edit", "wrong-password").tap("login_submit");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.login_failed);
        // startsWith lets the toast carry more text after the string resource's.
        assertTrue(app.waitFor(() -> toast().startsWith(failed), 10000));
        assertFalse(AccountManager.INSTANCE.isLogin());
    }

    @Test
    public void theSessionOutlivesARestartAndAnExpiredOneOpensTheLogin() {
        logIn(mainScreen().tap("本校招聘"), "13800000001", "12345678");

        // launch, not launchAgain: the preferences and the saved token from the first start are
        // reused.
        AppDriver again = new AppDriver().launch();
        assertTrue(again.waitForText("正在直播", 5000));   // the school's live alert over a signed-in start's home tab
        // The alert covers the tabs until its close mark is tapped.
        again.tap("✕").tap("我的");
        assertTrue(again.texts().toString(), again.waitForText("张晓明", 5000));

        // the stand-in no longer knows the token: its "-1" sends the user to the login screen
        RuntimeEnvironment.getApplication().getSharedPreferences("cache_file", Context.MODE_PRIVATE).edit()
                .putString("USER_TOKEN", "expired").commit();
        // This start reads the overwritten token from cache_file.
        AppDriver expired = new AppDriver().launch();
        if (expired.find("我的") != null) expired.tap("我的").tap("设置");   // a call at the start may find it out first
        assertTrue(expired.waitFor(() -> expired.front() instanceof NewLoginActivity, 5000));
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheSessionOnTheStandIn() {
        AppDriver app = logIn(mainScreen().tap("本校招聘"), "13800000001", "12345678");
        // Reading the log drains it, so the check below sees only lines from the logout.
        AppDriver.backendLog();

        app.tap("我的").tap("设置").tap("mLogout");

        // The login screen shows at once, while the cleared session is waited for.
        assertTrue(app.front() instanceof NewLoginActivity);
        assertTrue(app.waitFor(() -> !AccountManager.INSTANCE.isLogin(), 5000));
        assertTrue(AppDriver.backendLog().contains("POST /api/appstudent/user/logout -> 200 ok"));
    }

    @Test
    public void aForgottenPasswordAndAChangedOneEachReplaceTheOldOne() {
        AppDriver app = mainScreen().tap("本校招聘").tap("login_forget_password");
        assertTrue(app.texts().contains("找回密码"));
        // type replaces {sms} with the code of the last SMS the backend sent.
        app.type("mPhone", "13800000002").tap("mGetCode").type("mCode", "{sms}").type("mPassword", "newpass01").tap("mReset");
        assertTrue(app.waitFor(() -> app.front() instanceof NewLoginActivity, 5000));

        logIn(app, "13800000002", "newpass01");
        assertTrue(toast(), AccountManager.INSTANCE.isLogin());

        // the reset went back to the login screen it started from: one login, then the main screen
        assertTrue(app.front() instanceof NewMainActivity);
        app.tap("我的").tap("设置").tap("mChangePwd");
        assertTrue(app.texts().contains("修改密码"));
        // A wrong code first must give the code error and keep the screen, so the same fields can
        // be retried with the real code.
        app.type("mPhone", "13800000002").tap("mGetCode").type("mCode", "000000").type("mPassword", "newpass02").tap("mReset");
        assertTrue(app.waitFor(() -> "验证码错误".equals(toast()), 5000));
        app.type("mCode", "{sms}").tap("mReset");
        assertTrue(app.waitFor(() -> app.front() instanceof NewLoginActivity, 5000));

        // The old password must now fail; the extra mCheck tap offsets the tap inside logIn, since
        // the failed try left the box ticked on the same screen.
        logIn(app, "13800000002", "newpass01");
        assertFalse(AccountManager.INSTANCE.isLogin());
        logIn(app.tap("mCheck"), "13800000002", "newpass02");
        assertTrue(toast(), AccountManager.INSTANCE.isLogin());
    }

    @Test
    public void aChangedPhoneLogsInAndABoundAccountIsKeptOnTheStandIn() throws Exception {
        // A fresh account is registered with direct calls, using the last SMS code, so changing
        // its phone leaves the seeded accounts alone.
        AppDriver.call("POST", "api/appstudent/common/sendRegSms", "{\"mobile\":\"13700000001\"}");
        AppDriver.call("POST", "api/appstudent/common/register",
                "{\"mobile\":\"13700000001\",\"password\":\"12345678\",\"code\":\"" + AppDriver.lastSms() + "\"}");
        AppDriver app = logIn(mainScreen().tap("本校招聘"), "13700000001", "12345678");

        app.tap("我的").tap("设置").tap("mChangePhone").type("mPhone", "13700000002").tap("mGetCode").type("mCode", "{sms}").tap("mOK");
        assertEquals("修改成功，即将返回登录", toast());
        assertTrue(app.front() instanceof NewLoginActivity);
        logIn(app, "13700000002", "12345678");
        assertTrue(toast(), AccountManager.INSTANCE.isLogin());
        // After this login the app returns to SettingActivity, where the phone change began.
        assertTrue(app.waitFor(() -> app.front() instanceof SettingActivity, 5000));

        // binding a signed-out user's WeChat to a phone signs that user in, home's header too
        AccountManager.INSTANCE.logOut();

        // Built as a WeChat sign-in result would be; setIsWecht(1) marks it as WeChat, and the
        // user id is what the backend log names.
        PlatformSerializable wechat = new PlatformSerializable();
        wechat.setIsWecht(1);
        wechat.setUserId("wx-openid-1");
        wechat.setUserName("微信用户");
        wechat.setUserGender("m");
        // The bind screen is opened directly with type "bind" and the platform extra, since no
        // login screen leads to it here.
        AppDriver bind = mainScreen().open(ChangePhoneActivity.class.getName(),
                new Intent().putExtra("type", "bind").putExtra("platform", wechat));
        assertTrue(bind.texts().contains("绑定手机号"));
        bind.type("mPhone", "13800000003").tap("mGetCode").type("mCode", "{sms}").tap("mOK");
        assertTrue(bind.waitFor(() -> !(bind.front() instanceof ChangePhoneActivity), 5000));
        assertTrue(AppDriver.backendLog().contains("bound 13800000003 to wechat wx-openid-1"));
        assertTrue(AccountManager.INSTANCE.isLogin());
        assertTrue(bind.texts().toString(), bind.waitForText("佛山职业技术学院", 5000) && !bind.texts().contains("请登录"));
    }

    @Test
    public void theFirstLoginShowsTheBubbleIntroWhichTakesThreeTapsToTheOneMainScreen() {
        AppDriver app = mainScreen();
        // Removing the flag after launch makes its default true apply when the login completes.
        prefs().edit().remove("isFirstLogin").commit();
        logIn(app.tap("本校招聘"), "13800000001", "12345678");
        assertTrue(app.waitFor(() -> app.front() instanceof BubbleActivity, 5000));
        // Two taps leave the intro up; only the third closes it.
        app.tap("mBubbleImg").tap("mBubbleImg");
        assertTrue(app.front() instanceof BubbleActivity);

        app.tap("mBubbleImg");
        assertTrue(app.front() instanceof NewMainActivity);
        assertFalse(prefs().getBoolean("isFirstLogin", true));
        // Going back from the main screen empties the stack, so only one main screen was left
        // open.
        assertEquals(null, app.back().front());
    }

    @Test
    public void aForcedNewVersionStaysUpAndItsApkGoesToTheInstaller() throws Exception {
        // The version template fills versionOrder, version, content, forceUpdate and the apk name,
        // in that order.
        String version = "{\"type\":\"2\",\"versionOrder\":%d,\"version\":\"%s\",\"title\":\"发现新版本\",\"content\":\"%s\","
                + "\"forceUpdate\":\"%s\",\"apkUrl\":\"apk/app-%s.apk\"}";
        // Publishes order 2 with forceUpdate "1", so the app must show a dialog that can't be
        // dismissed.
        AppDriver.call("POST", "admin/versions", String.format(version, 2, "1.1.0", "修复了一些问题", "1", "1.1.0"));
        try {
            AppDriver app = mainScreen();
            assertTrue(app.texts().toString(), app.waitForText("修复了一些问题", 5000));
            // The forced dialog has no dismiss button, and back leaves it showing.
            assertTrue(app.find("mIvDismiss") == null);
            app.back();
            assertTrue(app.front() instanceof NewMainActivity);
            assertTrue(app.texts().contains("修复了一些问题"));

            // The update first asks for runtime permissions, which allow grants; the app then asks
            // to install unknown apps.
            app.tap("mTvUpdatOk").allow();
            assertTrue(app.waitFor(() -> app.takeOutside().stream()
                    .anyMatch(i -> Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(i.getAction())), 10000));
            app.allow();
            // After the second allow, the first intent sent outside is the installer's view of the
            // downloaded apk.
            Intent install = app.takeOutside().get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Restoring order 1 with forceUpdate "0" keeps the dialog out of later tests even when
            // this one fails.
            AppDriver.call("POST", "admin/versions", String.format(version, 1, "1.0.0", "首个版本", "0", "1.0.0"));
        }
    }

    @Test
    public void aCopiedPositionLinkOpensThePositionWhenTheAppComesBack() {
        // clip puts a JSON link with type openjobinfo and id p1 on the clipboard and brings the
        // app back, which opens that position.
        AppDriver app = mainScreen().clip("{\"type\":\"openjobinfo\",\"id\":\"p1\"}");

        assertTrue(app.front() instanceof ProfessionsDetailActivity);
        assertTrue(app.texts().toString(), app.waitForText("Java开发工程师", 5000));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must end up empty, so the link doesn't open the position again on the next
        // return.
        assertFalse(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }
}
