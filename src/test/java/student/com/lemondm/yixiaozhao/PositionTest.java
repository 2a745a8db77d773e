/*
 * Exercises the newer position and company screens under Robolectric through AppDriver, with each
 * test logging in through the school tab's gate first. Position pages are opened straight from an
 * intent carrying professionsId, and the company page from one carrying companyId. The tests check
 * visible texts, the share text, the collect toggles as they show in the profile's collections,
 * and a delivery that opens the chat. Completed delivery is confirmed from the backend's log, read
 * once before the step and once after. Whatever a test collects it takes back before it ends.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Activity.Other.ChooseResumeActivity;
import student.com.lemondm.yixiaozhao.Activity.Personal.CollectActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail.CompanyDetailActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;

/**
 * Positions and companies on the stand-in, as student 陈思远 (13800000003) of the talent-network
 * school sees them; each test leaves the collections as it found them.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionTest {

    /** from the main screen, logs in from the school tab's gate */
    private static AppDriver loggedIn(String mobile) {
        // launchAgain returns to the main screen. Tapping the school tab while logged out raises
        // the login gate that logIn completes.
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn(mobile);
        // Waits up to ten seconds for AccountManager to hold a session before any screen that
        // needs one is opened.
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        return app;
    }

    /** a position's page, opened as its route (/professions/detail) opens it */
    private static AppDriver position(AppDriver app, String id) {
        // Opens the detail with only the professionsId extra, which is enough for the page to load
        // its record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfessionsDetailActivity.class).putExtra("professionsId", id);
        app.start(intent);
        return app;
    }

    @Test
    public void theSchoolTabShowsTheTalentNetworkTabOnlyToItsSchoolsStudents() {
        AppDriver app = loggedIn("13800000003");
        // This account's school name on the tab shows the school page has loaded for that school.
        assertTrue(app.waitForText("佛山职业技术学院", 5000));
        app.tap("人才网优质岗位");
        assertTrue(app.waitForText("给排水设计助理", 5000));

        // another student of another school, on the same phone after the first one's session is gone
        RuntimeEnvironment.getApplication().getSharedPreferences("cache_file", Context.MODE_PRIVATE).edit().remove("USER_TOKEN").commit();
        AppDriver other = loggedIn("13800000001");
        assertTrue(other.waitForText("北方理工大学", 5000));
        // The tab strip must hold the ordinary tabs and not the talent-network one, because this
        // school is a different one.
        assertTrue(other.texts().toString(), other.texts().containsAll(List.of("本校推荐", "空宣直播间")) && !other.texts().contains("人才网优质岗位"));
    }

    @Test
    public void aPositionShowsItsTagsCompanyAndSimilarPositionsAndSharesItsLink() {
        AppDriver app = position(loggedIn("13800000003"), "p1");
        assertTrue(app.waitForText("Java开发工程师", 5000));
        assertTrue(app.texts().containsAll(List.of("5-10k", "五险一金", "双休", "立即投递")));

        // the similar positions come after the detail, below the company card
        assertTrue(app.waitFor(() -> app.swipe("professions_detail_recyclerview").texts().contains("星河软件科技有限公司"), 5000));
        assertTrue(app.waitFor(() -> app.swipe("professions_detail_recyclerview").texts().contains("Android开发工程师"), 5000));
        assertTrue(app.texts().contains("相似职位"));

        app.tap("分享");
        assertTrue(app.waitForText("朋友圈", 5000));
        app.tap("微信");
        // The share text ends with the share path for this position id.
        assertTrue(app.sharedText().endsWith("/share/profession/p1"));
    }

    @Test
    public void collectedPositionsListUntilUncollected() {
        AppDriver app = position(loggedIn("13800000003"), "p4");
        assertTrue(app.waitForText("审计助理", 5000));   // the detail is in (the button shows its word before)
        // The collect button toggles. Its label changes to 已收藏 once the backend has taken the
        // collect.
        app.tap("professions_detail_collect");
        assertTrue(app.waitForText("已收藏", 5000));

        // back returns to the main screen; 我的 and then 我的收藏 open the collections screen.
        app.back().tap("我的").tap("我的收藏");
        assertTrue(app.front() instanceof CollectActivity);
        assertTrue(app.texts().toString(), app.waitForText("审计助理", 10000));
        app.tap("审计助理");
        assertTrue(app.waitForText("已收藏", 5000));
        // Uncollecting here returns the account to its starting state.
        app.tap("professions_detail_collect");
        assertTrue(app.waitForText("收藏职位", 5000));

        app.back();
        // Going back reloads the collections, and the empty placeholder confirms the position left
        // the list.
        assertTrue(app.waitForText("还没有收藏的职位", 5000));
    }

    @Test
    public void aCompanyPlaysItsVideoListsItsPositionsSharesAndIsCollectedUntilUncollected() {
        AppDriver app = loggedIn("13800000003");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("companyId", "c4"));
        assertTrue(app.waitForText("青禾教育科技有限公司", 5000));
        // The header is one text with the industry, type and size joined by runs of spaces, so it
        // is matched whole.
        assertTrue(app.texts().containsAll(List.of("教育培训    外资企业   20~50人", "▶ 播放视频", "公司介绍", "在招职位")));

        app.tap("company_detail_item1_play");
        // Playing opens a view whose text is "video"; back closes it again.
        assertTrue(app.texts().contains("video"));
        app.back();

        app.tap("分享").tap("QQ");
        assertTrue(app.sharedText().endsWith("/share/companyInfo/c4"));
        app.back();

        app.tap("在招职位");
        assertTrue(app.waitForText("市场专员", 5000));
        app.tap("市场专员");
        assertTrue(app.front() instanceof ProfessionsDetailActivity);
        assertTrue(app.waitForText("负责校园推广活动", 5000));
        app.back();

        app.tap("company_detail_collection");
        assertTrue(app.waitForText("★", 5000));
        // The collections screen opens on positions, so its pager is swiped over to the companies
        // page.
        app.back().tap("我的").tap("我的收藏").swipe("mViewPager");
        assertTrue(app.texts().toString(), app.waitForText("青禾教育科技有限公司", 5000));
        app.tap("青禾教育科技有限公司");
        assertTrue(app.waitForText("★", 5000));
        // Reopening the company must not replay the video that was played earlier.
        assertTrue("the video played before doesn't pop up again", !app.texts().contains("video"));
        app.tap("company_detail_collection");
        // ☆ shows the company uncollected again, which restores the seed's state.
        assertTrue(app.waitForText("☆", 5000));
        app.back();
        assertTrue(app.waitForText("还没有收藏的公司", 5000));
    }

    @Test
    public void applyingWithTheChosenResumeOpensTheChatAndCountsAsDelivered() {
        AppDriver app = position(loggedIn("13800000003"), "p5");
        assertTrue(app.waitForText("4-5k", 5000));   // the detail is in (the button shows its word before)
        assertTrue(app.texts().contains("立即投递"));
        // Reading the backend log drains it, so the read after the delivery holds only the lines
        // written since this one.
        AppDriver.backendLog();

        app.tap("立即投递");
        assertTrue(app.waitFor(() -> app.front() instanceof ChooseResumeActivity, 5000));
        app.tap("附件简历").tap("确定投递");
        assertTrue(app.waitFor(() -> app.front() instanceof ChatroomActivity, 5000));
        // The delivery counts only if one saved-deliveries line carries both this user's id and
        // this position's id.
        assertTrue(AppDriver.backendLog().stream().anyMatch(l -> l.startsWith("saved deliveries")
                && l.contains("\"userId\":\"1003\"") && l.contains("\"positionId\":\"p5\"")));

        app.back();
        // After a delivery the position's button offers to continue the chat instead of delivering
        // again.
        assertTrue(app.waitForText("继续沟通", 5000));
        app.tap("继续沟通");
        assertTrue(app.front() instanceof ChatroomActivity);

        app.back().back().tap("我的");
        // The profile's delivered counter reads 1 for this account.
        assertTrue(app.waitForText("1已投递", 5000));
    }

    @Test
    public void aPositionTheServerDoesNotHoldShowsItsMessage() {
        // settle lets the failing load finish for a fixed time, since no on-screen text appears to
        // wait for.
        position(loggedIn("13800000003"), "p-gone").settle(1500);
        assertEquals("记录不存在", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
