/*
 * Drives the student app through AppDriver under Robolectric to check the application, interview
 * and offer screens reached from the 我的 tab. Every test starts from mine(), which relaunches the
 * app, logs the seeded student in and waits for the tab to load. From there a test taps views by
 * text or id, swipes pagers, and checks the front activity, the visible texts, toasts and backend
 * log lines. shows() polls the screen and logged() scans the log. All tests share the seeded
 * backend, so an assertion allows for state another test may already have changed.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Interview.InterviewActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.EntryEvaluateActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.EvaluateActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.OfferInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.SwitchJobsActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * Applications, interviews and offers of student 张晓明 (13800000001), reached from the 我的 tab.
 * Each offer and application a test changes is one no other test reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /** the 我的 tab of 张晓明, logged in from the school tab's gate */
    private static AppDriver mine() {
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn("13800000001");
        // The login finishes asynchronously, so the test polls AccountManager for up to 10
        // seconds; a failed login fails here rather than on a later tap.
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        app.tap("我的");
        // 已投递 appearing is taken as the sign that the tab has loaded, so callers can tap its
        // entries straight away.
        assertTrue(app.waitForText("已投递", 5000));
        return app;
    }

    private static boolean shows(AppDriver app, String text) {
        // Polls for up to 5 seconds because lists fill after asynchronous loads; false means the
        // text never appeared in that time.
        return app.waitFor(() -> app.texts().contains(text), 5000);
    }

    private static boolean logged(String line) {
        // Matches a substring of any logged line, so a key such as "offer of2 status 2" must be
        // specific enough not to hit other lines.
        return AppDriver.backendLog().stream().anyMatch(l -> l.contains(line));
    }

    /** taps the n-th star (1..5) of each rating row */
    private static void rate(AppDriver app, int... stars) {
        // Row ids and stars are paired by index, so stars must hold at least four values; for
        // example 4 on the second row taps the view named mAttitude#4.
        String[] rows = {"mInviteTime", "mAttitude", "mPro", "mMatch"};
        for (int i = 0; i < rows.length; i++) app.tap(rows[i] + "#" + stars[i]);
    }

    @Test
    public void theInterviewRoomListsMyApplicationsByStage() {
        AppDriver app = mine();
        // 2 seeded; a chat test may have accepted one more invitation by now
        assertTrue(app.waitFor(() -> app.texts().stream().anyMatch(t -> t.matches("[23]待面试")), 5000));
        app.tap("tab_item_waiting_interview");
        assertTrue(app.front() instanceof InterviewActivity);
        assertTrue(shows(app, "机械工程师") && shows(app, "产品助理"));
        assertTrue(app.texts().containsAll(List.of("面试室", "初投递", "待考虑", "约面试", "已面试", "不合适")));

        // Two swipes move the pager two stages on; that stage lists 市场专员 and no longer shows the
        // first stage's 机械工程师.
        app.swipe("mViewPager").swipe("mViewPager");
        assertTrue(shows(app, "市场专员"));
        assertTrue(!app.texts().contains("机械工程师"));
    }

    @Test
    public void aFirstChatAboutAnApplicationAsksToConfirmItThenOpens() {
        AppDriver app = mine().tap("my_deliver");
        assertTrue(shows(app, "Java开发工程师"));
        // The result is unused; the call is made right before the step whose log line the test
        // checks afterwards.
        AppDriver.backendLog();

        app.tap("Java开发工程师");
        assertTrue(app.front() instanceof SwitchJobsActivity);
        // Confirming starts the conversation on the backend, which logs it as communicating dv11
        // and then opens the chat room.
        app.tap("switch_jobs_confirm");
        assertTrue(app.waitFor(() -> app.front() instanceof ChatroomActivity, 5000));
        assertTrue(logged("communicating dv11"));

        // the conversation exists now: the next tap opens it without asking
        app.back();
        assertTrue(shows(app, "Java开发工程师"));
        app.tap("Java开发工程师");
        assertTrue(app.front() instanceof ChatroomActivity);
    }

    @Test
    public void anInterviewThatTookPlaceIsRatedOnce() {
        // Three swipes reach the fourth page of the pager, where the interview for 审计助理 can be
        // rated.
        AppDriver app = mine().tap("my_deliver").swipe("mViewPager").swipe("mViewPager").swipe("mViewPager");
        assertTrue(shows(app, "审计助理"));
        AppDriver.backendLog();

        app.tap("面试点评");
        assertTrue(app.front() instanceof EvaluateActivity);
        // The stored votes are expected to be the star count minus 3: 5 gives voteOne 2, 4 gives
        // voteTwo 1, and 2 gives voteFour -1.
        rate(app, 5, 4, 3, 2);
        app.tap("提交");
        assertTrue(app.waitFor(() -> app.front() instanceof InterviewActivity, 5000));
        assertEquals("评价成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.backendLog().stream().anyMatch(l -> l.startsWith("saved evaluations") && l.contains("\"interviewId\":\"dv16\"")
                && l.contains("\"voteOne\":\"2\"") && l.contains("\"voteTwo\":\"1\"") && l.contains("\"voteFour\":\"-1\"")));

        // a second rating of the same interview is refused and the screen stays
        app.tap("面试点评").tap("提交").settle(1500);
        // The refusal text is looked for in the backend log rather than in a toast.
        assertTrue(logged("您已点评过"));
        assertTrue(app.front() instanceof EvaluateActivity);
    }

    @Test
    public void theOfferRoomListsOffersByState() {
        AppDriver app = mine().tap("my_offer");
        assertTrue(shows(app, "Java开发工程师"));
        assertTrue(app.texts().containsAll(List.of("已收offer", "确认offer", "已拒绝")));
        app.swipe("mViewPager");
        assertTrue(shows(app, "软件测试实习生"));
        assertTrue(app.texts().contains("入职点评") && !app.texts().contains("Java开发工程师"));
        app.swipe("mViewPager");
        assertTrue(shows(app, "会计"));
    }

    @Test
    public void anOfferIsAcceptedRefusedOrGivenUpAndMovesToItsTab() {
        // One swipe moves from the received offers to the second tab, which holds the accepted
        // ones.
        AppDriver app = mine().tap("my_offer").swipe("mViewPager");
        assertTrue(shows(app, "审计助理"));

        // the accepted offer hands on the agreement's address, then is given up
        app.tap("审计助理");
        assertTrue(app.waitForText("三方协议", 5000));
        // Confirming the agreement dialog puts the address on the clipboard, which the test reads
        // back through the system ClipboardManager.
        app.tap("三方协议").tap("tv_confirm");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://portal.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.backendLog();
        // Giving the offer up is logged as status 5; after going back, one more swipe reaches the
        // third tab, where the offer must now show.
        app.tap("mRefuse").tap("tv_confirm").settle(1500);
        assertTrue(logged("offer of4 status 5"));
        app.back().swipe("mViewPager");
        assertTrue(shows(app, "审计助理"));

        // a received one is accepted: it is the only accepted offer now
        app.back().tap("my_offer");
        // Reopening the offer room from the 我的 tab starts the pager again on the received offers.
        assertTrue(shows(app, "产品助理"));
        app.tap("产品助理");
        assertTrue(app.waitForText("接受", 5000));
        app.tap("mAccept").tap("tv_confirm");
        assertTrue(app.waitForText("三方协议", 5000));
        assertTrue(logged("offer of2 status 2"));

        // a second acceptance is refused with the server's word; that offer is refused instead
        app.back();
        assertTrue(shows(app, "机械工程师"));
        app.tap("机械工程师");
        assertTrue(app.waitForText("接受", 5000));
        app.tap("mAccept").tap("tv_confirm");
        // This dialog text comes from the server's answer, because an offer was already accepted
        // earlier in this test.
        assertTrue(app.waitForText("每人只可接受一份offer，请先放弃已接受的offer", 5000));
        // Closing the dialog and then refusing logs status 4 for of3, and the offer screen stays
        // open without its accept button.
        app.tap("tv_confirm").tap("mRefuse").tap("tv_confirm").settle(1500);
        assertTrue(logged("offer of3 status 4"));
        assertTrue(app.front() instanceof OfferInfoActivity && !app.texts().contains("接受"));
        app.back().swipe("mViewPager");
        assertTrue(shows(app, "产品助理"));
    }

    @Test
    public void anEmployerJoinedIsRatedFromTheOfferRoom() {
        AppDriver app = mine().tap("my_offer").swipe("mViewPager");
        assertTrue(shows(app, "入职点评"));
        AppDriver.backendLog();

        app.tap("入职点评");
        assertTrue(app.front() instanceof EntryEvaluateActivity);
        rate(app, 4, 4, 5, 3);
        app.tap("提交").settle(1500);
        // The saved evaluation must carry type 2 and companyId c1; by the same minus-3 rule, 5
        // stars give voteThree 2 and 3 stars give voteFour 0.
        assertTrue(AppDriver.backendLog().stream().anyMatch(l -> l.startsWith("saved evaluations") && l.contains("\"type\":\"2\"")
                && l.contains("\"companyId\":\"c1\"") && l.contains("\"voteThree\":\"2\"") && l.contains("\"voteFour\":\"0\"")));
    }
}
