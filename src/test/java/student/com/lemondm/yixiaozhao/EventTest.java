/*
 * End-to-end Robolectric tests of the school tab's events: online and offline teach-ins, job fairs
 * with their company and position halls, live rooms, replays and booth layouts. Every test logs in
 * first. It then either turns the school tab's ViewPager to a page index or starts an activity
 * directly with an Intent that carries an id extra. After that it waits for texts served by the
 * backend and taps views by id or by text. Some tests read the backend's request log through
 * logShows, or call its endpoints with AppDriver.call, to check what the app sent or to inject a
 * message. Each wait takes a timeout in milliseconds, and its boolean result is asserted.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Job.CompanyInfoActivity3;
import student.com.lemondm.yixiaozhao.Activity.Preach.PreachActivity;
import student.com.lemondm.yixiaozhao.Activity.Preach.PreachInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.BoothDetailActvity;
import student.com.lemondm.yixiaozhao.Activity.Under.UnderActivity;
import student.com.lemondm.yixiaozhao.Activity.Under.UndersDetailActivity;
import student.com.lemondm.yixiaozhao.Activity.live.LiveCompanyDetailActivity;
import student.com.lemondm.yixiaozhao.Anchor.PlayingActivity;
import student.com.lemondm.yixiaozhao.Anchor.ReplayActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.LiveVidoeDetail.LiveDataWebViewActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.UndersDetail.UndersListActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * Teach-ins, job fairs and live rooms on the stand-in, as student 张晓明 (13800000001) of 北方理工大学
 * sees them from the school tab (pages: 本校推荐, 空宣直播间, 线上双选会, 线下双选会, 线上宣讲会, 线下宣讲会).
 */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    /**
     * Relaunches the app, opens the school recruiting tab and logs in. It waits up to 10 s for the
     * account to report a login and 5 s for the school name, so callers start on a school tab that
     * has loaded.
     */
    private static AppDriver loggedIn() {
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn("13800000001");
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        assertTrue(app.waitForText("北方理工大学", 5000));
        return app;
    }

    /**
     * page is an index into the top tabs, counted from 0 in the order the class comment lists
     * them; 1 is the live rooms and 4 the online teach-ins.
     */
    private static AppDriver schoolTab(int page) {
        AppDriver app = loggedIn();
        ViewPager pager = (ViewPager) app.find("view_pager");
        // the top tabs come with the student's school, after the page opens
        assertTrue(app.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > page, 5000));
        // false turns the pager without the smooth scroll, so the page is current at once;
        // settle(500) then gives its fragment time to load.
        pager.setCurrentItem(page, false);
        return app.settle(500);
    }

    /** taps the row showing this text inside the view with this id (a popup's list), where the screen may show it too */
    private static void tapIn(AppDriver app, String id, String text) {
        // withText searches only this view's subtree, so a label with the same text elsewhere on
        // screen is not picked up. The matched TextView is often not clickable itself, so the loop
        // climbs parents to the first clickable one, such as the row. If no view has the text, v
        // is null and the loop throws, failing the test.
        View v = withText(app.find(id), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.settle(300);
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals text exactly;
     * it returns null if there is none. For a view that is not a group, the instanceof test in the
     * loop condition fails at once, so no children are visited.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Opens the teach-in detail screen for a teach-in id, passed in the mId extra, on the same
     * driver, and returns what start returns.
     */
    private static AppDriver teachinRoom(AppDriver app, String id) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), PreachInfoActivity.class).putExtra("mId", id));
    }

    /** the stand-in's log lines until the condition on all lines taken so far holds */
    private static boolean logShows(AppDriver app, List<String> seen, String line) {
        // Lines read by an earlier call stay in seen, so passing one list to several calls lets a
        // later check still match a line that an earlier poll drew in. backendLog is polled on
        // each try within the 8 s limit.
        return app.waitFor(() -> {
            seen.addAll(AppDriver.backendLog());
            return seen.stream().anyMatch(l -> l.contains(line));
        }, 8000);
    }

    @Test
    public void onlineTeachinsFilterByStatusAndSwitchToLiveVideoRooms() {
        // Page 4. The has-ended filter must hide an upcoming teach-in while keeping an ended one;
        // the live tab then shows the video rooms.
        AppDriver app = schoolTab(4);
        assertTrue(app.waitForText("星河软件2027届校园招聘线上宣讲", 5000));
        app.tap("fragment_preach_has_ended");
        assertTrue(app.waitFor(() -> !app.texts().contains("星河软件2027届校园招聘线上宣讲"), 5000));
        assertTrue(app.texts().contains("远帆智造专场宣讲会"));
        app.tap("宣讲直播");
        assertTrue(app.waitForText("远帆智造工厂探访", 5000));
    }

    @Test
    public void offlineTeachinsFilterByStatusAndListTheirPositions() {
        // Page 5. The same status filter is checked, then a teach-in's related positions link
        // lists its positions.
        AppDriver app = schoolTab(5);
        assertTrue(app.waitForText("星河软件北方理工专场", 5000));
        app.tap("fragment_preach_offline_has_ended");
        assertTrue(app.waitFor(() -> !app.texts().contains("星河软件北方理工专场"), 5000));
        app.tap("关联职位 »");
        assertTrue(app.waitForText("机械工程师", 5000));
    }

    @Test
    public void theLegacyHubListsTeachinsOnAirAndOfflineOnes() {
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), PreachActivity.class));
        // Passing the texts on screen as the message shows what was displayed if the wait fails.
        assertTrue(app.texts().toString(), app.waitForText("极光直播运营岗空中宣讲", 5000));
        // Besides one title being found, the empty-list placeholder must be absent.
        assertFalse(app.texts().toString(), app.texts().contains("暂无宣讲会"));
        app.tap("mTvOffline");
        assertTrue(app.waitForText("星河软件北方理工专场", 5000));
    }

    @Test
    public void aTeachinRoomCountsTheViewSignsInOnceAndListsItsPositions() throws Exception {
        // seen is shared by every logShows call in this test, including the check after the second
        // visit.
        List<String> seen = new ArrayList<>();
        // The count is read before the room opens, so the +1 below isolates the single increment
        // from this visit. For example, if 7 is read here, 8 must be read afterwards.
        int views = views();
        AppDriver app = teachinRoom(loggedIn(), "t4");
        assertTrue(app.texts().toString(), app.waitForText("极光直播运营岗空中宣讲", 5000));
        assertTrue(logShows(app, seen, "POST /api/appstudent/index/addStuTeaSignIn"));
        assertTrue(logShows(app, seen, "POST /api/appstudent/index/updateTeachinNumber"));
        assertEquals(views + 1, views());
        assertTrue(app.waitForText("浏览数：", 5000));   // as the stand-in counted them when the screen asked
        app.tap("宣讲职位");
        assertTrue(app.waitForText("直播运营专员", 5000));

        // a second visit: the stand-in refuses a second sign-in
        teachinRoom(app, "t4");
        // The second sign-in for t4 is expected to come back from the backend as 400, logged with
        // its refusal message.
        assertTrue(logShows(app, seen, "addStuTeaSignIn -> 400 您已签到"));
    }

    /** the views the stand-in counted for teach-in t4 */
    private static int views() throws Exception {
        // Fetches the count as JSON text and keeps the digits of the quoted reviewNumber field, so
        // a body holding "reviewNumber":"12" becomes 12. If the field is missing, replaceAll
        // leaves the whole body and parseInt throws NumberFormatException.
        return Integer.parseInt(AppDriver.call("GET", "api/appstudent/index/getTeachinNumber?teachinId=t4", null).replaceAll(".*\"reviewNumber\":\"(\\d+)\".*", "$1"));
    }

    @Test
    @Config(qualifiers = "h800dp") // the rows in the chat's ScrollView are laid out only as far as its height reaches
    public void theTeachinChatShowsASentMessageAndKeepsTheRoomsMessagesInTheHistory() throws Exception {
        AppDriver app = teachinRoom(loggedIn(), "t4");
        assertTrue(app.texts().toString(), app.waitForText("极光直播运营岗空中宣讲", 5000));
        // type and tap chain on the driver, so the text is entered before the send button is
        // pressed.
        app.type("mEmojiEdit", "请问实习多久").tap("mSend");
        boolean shown = app.waitForText("请问实习多久", 5000);
        assertTrue(app.texts().toString(), shown);

        // the recruiter answers in the room
        AppDriver.call("POST", "im/messages", "{\"from\":\"yxz_formal_h41\",\"room\":\"10004\",\"contentType\":\"text\",\"text\":\"实习三个月\"}");
        shown = app.waitForText("实习三个月", 5000);
        assertTrue(app.texts().toString(), shown);

        // The stored history must hold both the sent message and the injected one, which shows the
        // chat went through the backend and not only onto the screen.
        String history = AppDriver.call("GET", "api/appstudent/index/getTeachinChats?teachinId=t4&pageNum=1&pageSize=10", null);
        assertTrue(history, history.contains("请问实习多久") && history.contains("实习三个月"));
    }

    @Test
    public void fairRowsCountTheirCompaniesAndOpenTheFair() {
        AppDriver app = schoolTab(2);
        assertTrue(app.waitForText("2027届秋季双选会", 5000));
        // 3家 is the company count shown on a fair row. noneMatch on "null" catches any field
        // rendered from a missing value as the word null.
        assertTrue(app.texts().toString(), app.texts().contains("3家") && app.texts().stream().noneMatch(t -> t.contains("null")));
        app.tap("2027届秋季双选会");
        // Tapping the row must bring the fair detail activity to the front.
        assertTrue(app.waitFor(() -> app.front() instanceof UndersDetailActivity, 5000));
    }

    @Test
    public void aFairShowsItsDetailsItsCompaniesAndItsPositions() {
        // Opens fair u1 directly through the UnderId extra.
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), UndersDetailActivity.class).putExtra("UnderId", "u1"));
        boolean shown = app.waitForText("北方理工大学体育馆", 5000);
        assertTrue(app.texts().toString(), shown && app.texts().contains("北方理工大学学生处"));
        // The detail screen's own pager: page 1 is the companies hall and page 2 the positions
        // hall, each turned without smooth scroll.
        ViewPager tabs = (ViewPager) app.find("viewPager");
        tabs.setCurrentItem(1, false);
        assertTrue(app.waitForText("展位:A区A01", 5000));
        // the companies hall: search, then scale, nature and industry popups, each narrowing the stand-in's answer
        app.type("mSearchEt", "远帆").tap("mSearchText");
        // waitFor first waits until the other company has gone, then && checks that the matching
        // one is still listed.
        assertTrue(app.texts().toString(), app.waitFor(() -> !app.texts().contains("星河软件科技有限公司"), 5000) && app.texts().contains("远帆智能制造股份有限公司"));
        // mCLear drops the search, so the popups that follow start from the full list.
        app.tap("mCLear");
        assertTrue(app.waitForText("星河软件科技有限公司", 5000));
        app.tap("mScale");
        app.swipe("mIndustryRv").tap("20~50人");   // the popup's rows scroll
        assertTrue(app.texts().toString(), app.waitFor(() -> !app.texts().contains("星河软件科技有限公司"), 5000) && app.texts().contains("青禾教育科技有限公司"));
        app.tap("mNature").tap("国有企业");
        assertTrue(app.texts().toString(), app.waitFor(() -> !app.texts().contains("青禾教育科技有限公司"), 5000));
        // A second nature choice brings back the company the first one hid, so within one popup
        // the new choice replaces the old one.
        app.tap("mNature").swipe("mIndustryRv").tap("外资企业");
        assertTrue(app.waitForText("青禾教育科技有限公司", 5000));
        app.tap("mIndustry");
        assertTrue(app.waitForText("金融/财会", 5000));
        app.swipe("mIndustryRv").tap("教育培训");
        assertTrue(app.waitForText("青禾教育科技有限公司", 5000));
        // swipeBack scrolls the popup's list back up to reach an entry above the one picked
        // before.
        app.tap("mIndustry").swipeBack("mIndustryRv").tap("互联网/IT");
        assertTrue(app.texts().toString(), app.waitFor(() -> !app.texts().contains("青禾教育科技有限公司"), 5000));
        tabs.setCurrentItem(2, false);
        shown = app.waitForText("Java开发工程师", 5000);
        assertTrue(app.texts().toString(), shown);
        // the positions hall: salary 3-4k, then the province's 不限 (广东), then a type the rest don't have
        app.tap("mMode");
        // 不限 first, as a baseline: with no salary limit, the Java position must stay listed.
        tapIn(app, "mSalary", "不限");
        app.tap("确定").settle(1000);
        assertTrue(app.texts().toString(), app.texts().contains("Java开发工程师"));
        app.tap("mMode");
        tapIn(app, "mSalary", "3-4k");
        app.tap("确定");
        assertTrue(app.texts().toString(), app.waitFor(() -> app.texts().contains("软件测试实习生") && !app.texts().contains("Java开发工程师"), 5000));
        // The list is swiped before checking a further position, which may sit below the rows
        // first shown.
        assertTrue(app.swipe("mRecruitList").texts().contains("市场专员"));
        app.tap("mCity");
        assertTrue(app.waitForText("广东", 5000));
        app.tap("广东").tap("不限");
        RecyclerView hall = (RecyclerView) app.find("mRecruitList");
        // Counting the adapter's items shows that exactly one position remains under the province
        // choice, not only that one is visible.
        assertTrue(app.texts().toString(), app.waitFor(() -> hall.getAdapter().getItemCount() == 1, 5000) && app.texts().contains("软件测试实习生"));
        // The type picker has two levels: a category, then a type inside it.
        app.tap("mType");
        assertTrue(app.waitForText("技术", 5000));
        app.tap("技术");
        assertTrue(app.waitForText("Java开发", 5000));
        app.tap("Java开发");
        assertTrue(app.texts().toString(), app.waitFor(() -> !app.texts().contains("软件测试实习生"), 5000));
    }

    @Test
    public void theCitySpecialListsOnlyItsFairs() {
        AppDriver app = schoolTab(2);
        // The city special opens as a separate list activity.
        app.tap("unders_fragment_city");
        assertTrue(app.waitFor(() -> app.front() instanceof UndersListActivity, 5000));
        assertTrue(app.waitForText("2027届秋季双选会", 5000));
        // The city special's title must be shown, and a fair outside it must be left out.
        assertTrue(app.texts().toString(), app.texts().contains("线上双选会城市专场") && !app.texts().contains("财经类专场招聘会"));
    }

    @Test
    public void theLegacyFairListSearchesAndSwitchesToOfflineFairs() {
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), UnderActivity.class));
        assertTrue(app.waitForText("2027届秋季双选会", 5000));
        // The legacy list's search finds no online fair for this word, so its empty text shows;
        // switching to offline then shows a fair that matches.
        app.type("mSearchEt", "财经").tap("mSearchText");
        assertTrue(app.waitForText("暂无双选会", 5000));
        app.tap("mLLOfflineUnder");
        assertTrue(app.waitForText("财经类专场招聘会", 5000));
    }

    @Test
    public void theCompanyPageFromALiveRoomListsItsPositionsAndCollectsOnAndOff() {
        // The extras name the company, the anchor and the live room the page was opened from.
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), LiveCompanyDetailActivity.class)
                .putExtra("company_id", "4001").putExtra("liveAnchorId", "1").putExtra("liveId", "11"));
        assertTrue(app.waitForText("极光直播科技有限公司", 5000));
        ((ViewPager) app.find("mViewPager")).setCurrentItem(1, false);
        assertTrue(app.waitForText("直播运营专员", 5000));
        // The collection button toggles: its text becomes a filled star after the first tap and an
        // empty star after the second.
        app.tap("company_detail_collection");
        assertTrue(app.waitForText("★", 5000));
        app.tap("company_detail_collection");
        assertTrue(app.waitForText("☆", 5000));
    }

    @Test
    public void aLiveVideoRoomLoadsItsPageWithTheRoomsToken() {
        AppDriver app = schoolTab(4);
        app.tap("宣讲直播");
        assertTrue(app.waitForText("星河软件校招直播", 5000));
        app.tap("星河软件校招直播");
        assertTrue(app.waitFor(() -> app.front() instanceof LiveDataWebViewActivity, 5000));
        WebView page = app.front().findViewById(R.id.live_video_detail_webview);
        // Robolectric renders no web page; the shadow records the last URL passed for loading, and
        // that URL must carry the liguserinfo query. String.valueOf turns a null, seen before any
        // load, into "null", so contains doesn't throw.
        assertTrue(app.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/liveRoom.html?liguserinfo="), 5000));
    }

    @Test
    public void theBoothLayoutListsTheFairsBooths() {
        // undersId u1 opens the booth layout of the same fair used above.
        AppDriver app = loggedIn().start(new Intent(RuntimeEnvironment.getApplication(), BoothDetailActvity.class).putExtra("undersId", "u1"));
        assertTrue(app.waitForText("A01", 5000));
        // A company with a booth at this fair is listed, and one not at it is left out.
        assertTrue(app.texts().toString(), app.texts().contains("青禾教育科技有限公司") && !app.texts().contains("华瑞会计师事务所"));
    }

    @Test
    public void theLiveAreaListsLiveRoomsNoticesAnnouncementsAndReplays() {
        AppDriver app = schoolTab(1);
        assertTrue(app.waitForText("极光直播科技有限公司", 5000));
        // the area's own tabs: 正在直播, 直播预告, 停播公告, 往期回放 (turned directly: the tab's smooth scroll doesn't run here)
        ViewPager tabs = (ViewPager) app.find("mViewPager");
        tabs.setCurrentItem(1, false);
        assertTrue(app.waitForText("海川物流管培生项目介绍直播", 5000));
        tabs.setCurrentItem(2, false);
        assertTrue(app.waitForText("海川物流直播间设备升级，暂停一周", 5000));
        tabs.setCurrentItem(3, false);
        assertTrue(app.waitForText("极光直播上期校招回放", 5000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // views drawn as on a device, where one touched off the main thread throws
    public void watchingALiveStreamCommentsAndSendsAResume() {
        List<String> seen = new ArrayList<>();
        AppDriver app = schoolTab(1);
        assertTrue(app.waitForText("极光直播科技有限公司", 5000));
        app.tap("极光直播科技有限公司");
        assertTrue(app.waitFor(() -> app.front() instanceof PlayingActivity, 5000));
        // Entering the room is reported to the backend, and logShows matches that JSON fragment in
        // its log.
        assertTrue(logShows(app, seen, "\"content\":\"进入直播间\""));
        assertTrue(app.waitForText("欢迎各位同学，有问题请留言", 5000));
        app.type("et_content", "有校招岗位吗").tap("tv_send");
        // Waits 8 s, longer than most waits here, for the sent comment to show.
        assertTrue(app.waitForText("有校招岗位吗", 8000));

        // Sharing to the 微信 row is captured as text; the link must carry the user id and a company
        // id.
        app.tap("ll_share").tap("微信");
        String link = app.sharedText();
        assertTrue(link, link.contains("/#/live?userid=1001&companyId="));
        // back closes the share sheet; the resume button then opens the company's info page with
        // its positions.
        app.back().tap("tv_send_resume");
        assertTrue(app.waitFor(() -> app.front() instanceof CompanyInfoActivity3, 5000));
        assertTrue(app.waitForText("直播运营专员", 5000));
        // Two backs leave the company page and then the player; leaving must be logged with room
        // id 11.
        app.back().back();
        assertTrue(logShows(app, seen, "\"sourceId\":\"11\",\"content\":\"离开直播间\""));
    }

    @Test
    public void aReplayShowsItsCommentsAndTakesNewOnes() {
        AppDriver app = schoolTab(1);
        assertTrue(app.waitForText("极光直播科技有限公司", 5000));
        ((ViewPager) app.find("mViewPager")).setCurrentItem(3, false);
        assertTrue(app.waitForText("极光直播上期校招回放", 5000));
        app.tap("极光直播上期校招回放");
        assertTrue(app.waitFor(() -> app.front() instanceof ReplayActivity, 5000));
        assertTrue(app.waitForText("回放里的岗位仍在招聘", 5000));
        // A new comment on a replay must appear among its comments.
        app.type("et_content", "回放很有用").tap("tv_send");
        assertTrue(app.waitForText("回放很有用", 8000));
    }
}
