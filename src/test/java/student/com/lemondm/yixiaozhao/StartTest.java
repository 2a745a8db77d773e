/*
 * Drives the app through AppDriver from a fresh launch: the consent dialog, the guide pager, the
 * main screen and its tabs. Checks what is on screen and the "config" preferences flags the app
 * writes.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.viewpager.widget.ViewPager;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import student.com.lemondm.yixiaozhao.Activity.Other.GuideActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;

/** The start: consent, guide pages, the main screen and its four tabs, as a person meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads the same "config" file the app writes, so assertions see the flags left by the taps.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** consent given and the guide seen before: the app opens on the main screen */
    private static AppDriver launchedBefore() {
        return new AppDriver().launchAgain();
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingLeadsToTheGuide() {
        AppDriver app = new AppDriver().launch();
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("《隐私政策》")));

        app.tap("mOk");

        // A missing key reads as false, so this passes only if agreeing stored true.
        assertTrue(prefs().getBoolean("isAgree", false));
        assertTrue(app.front() instanceof GuideActivity);
    }

    @Test
    public void refusingConsentLeavesTheAppWithoutRecordingIt() {
        AppDriver app = new AppDriver().launch();
        // Refusing ends the process; this manager turns checkExit into a SecurityException and
        // records the code, so the test JVM keeps running.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            // Left empty so every other permission check passes, including restoring the earlier
            // manager in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            app.tap("mRefuseApp");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Status starts at -1, so 0 here shows that exit was reached with code 0.
        assertEquals(0, status[0]);
        assertFalse(prefs().getBoolean("isAgree", false));
    }

    @Test
    public void fromTheLauncherTheGuidesLastPageOpensTheMainScreen() {
        AppDriver app = new AppDriver().launch().tap("mOk");
        ViewPager pager = app.front().findViewById(R.id.mViewPager);
        assertEquals(4, pager.getAdapter().getCount());

        // Two swipes move from page 0 to page 2, where the enter button is absent; the third swipe
        // reaches the last page, index 3, where it is tapped.
        app.swipe("mViewPager").swipe("mViewPager");
        assertTrue(app.find("mInto") == null);
        app.swipe("mViewPager").tap("mInto");

        assertTrue(app.front() instanceof NewMainActivity);
        // Defaults to true, so this passes only if the app wrote false.
        assertFalse(prefs().getBoolean("isFirst", true));
    }

    /**
     * A 400 by 3000 dp screen leaves room for the content to lay out more rows at once than a
     * default device.
     */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void theMainScreenShowsTheRecommendedPositionsFromTheBackend() {
        AppDriver app = launchedBefore();
        assertTrue(app.front() instanceof NewMainActivity);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "本校招聘", "消息", "我的")));
        // Waits up to 10000 ms, because the positions arrive from the backend after the screen
        // opens.
        assertTrue(app.texts().toString(), app.waitForText("Java开发工程师", 10000));
    }

    @Test
    public void theTabsSwitchAndTheSchoolTabAsksForLoginFirst() {
        AppDriver app = launchedBefore();

        app.tap("我的");
        assertTrue(app.texts().toString(), app.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.now_login)));
        app.tap("消息");
        assertTrue(app.front() instanceof NewMainActivity);

        // Without a login, this tab opens the login screen instead of switching.
        app.tap("本校招聘");
        assertTrue(app.front() instanceof NewLoginActivity);
    }
}
