package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/** Logging in from the login gate of the school tab, against the backend stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static AppDriver loginScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("isAgree", true).putBoolean("isFirst", false).commit();
        return new AppDriver().launch().tap("本校招聘").tap("mCheck");
    }

    @Test
    public void aStudentLogsInWithPhoneAndPasswordAndReturnsToTheSchoolTab() {
        AppDriver app = loginScreen();
        app.type("login_account_edit", "13800000001").type("login_password_edit", "12345678").tap("login_submit");

        assertTrue(ShadowToast.getTextOfLatestToast(), app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        assertTrue(app.front() instanceof NewMainActivity);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        AppDriver app = loginScreen();
        app.type("login_account_edit", "13800000001").type("login_password_edit", "wrong-password").tap("login_submit");

        String failed = RuntimeEnvironment.getApplication().getString(R.string.login_failed);
        assertTrue(app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(failed), 10000));
        assertFalse(AccountManager.INSTANCE.isLogin());
    }
}
