/*
 * Drives the student app's message centre and chat screens under Robolectric through AppDriver,
 * against a seeded backend whose IM endpoints the tests also call directly. messages() relaunches
 * the app and logs the student in, and chat() then opens one recruiter's conversation.
 * recruiterSays() posts a message as a recruiter, imHolds() reads what the IM side stored as that
 * recruiter would see it, and logged() scans the backend log. seek() scrolls a chat until a given
 * card appears. All tests share the backend's state, so some allow for chats or messages that
 * another test added.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import student.com.lemondm.yixiaozhao.Activity.Chat.ChatroomActivity;
import student.com.lemondm.yixiaozhao.Global.MyApplication;
import student.com.lemondm.yixiaozhao.Activity.Chat.CommonWorksSettingActivity;
import student.com.lemondm.yixiaozhao.Activity.Chat.ComplaintSuccessActivity;
import student.com.lemondm.yixiaozhao.Activity.Job.OfferInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;
import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;

/**
 * The message centre and the chats of student 张晓明 (13800000001) with the seed's recruiters on the
 * IM stand-in: 星河软件 (h1: a resume request and a phone interview), 华瑞 (h2: an offer) and 远帆
 * (h3: a video interview).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The student's IM user name; recruiters are named the same way, as yxz_formal_ followed by an
     * id such as h1.
     */
    private static final String ME = "yxz_formal_s1001";

    /** from the main screen, logs in from the school tab's gate and opens the 消息 tab */
    private static AppDriver messages() {
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn("13800000001");
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        // The 消息 tab is tapped only after the login is seen, so the conversation list loads for
        // the logged-in student.
        return app.tap("消息");
    }

    /** a recruiter's chat, opened from its row in the conversation list */
    private static AppDriver chat(String company) {
        AppDriver app = messages();
        // Waits up to 10 seconds because the conversation list fills asynchronously; tapping the
        // row's text opens that chat.
        assertTrue(app.waitForText(company, 10000));
        app.tap(company);
        assertTrue(app.waitFor(() -> app.front() instanceof ChatroomActivity, 5000));
        return app;
    }

    private static String recruiterSays(String hr, String json) throws Exception {
        // Builds the JSON by concatenation, so json must be one or more members without braces,
        // for example "contentType":"text","text":"…", placed after from and to; the response body
        // is returned.
        return AppDriver.call("POST", "im/messages", "{\"from\":\"yxz_formal_" + hr + "\",\"to\":\"" + ME + "\"," + json + "}");
    }

    private static boolean logged(String part) {
        // A substring match over every line of the backend log.
        return AppDriver.backendLog().stream().anyMatch(l -> l.contains(part));
    }

    @Test
    public void theMessageCentreListsTheRecruitersChatsAndANewMessageMovesItsChatUp() throws Exception {
        AppDriver app = messages();
        assertTrue(app.texts().containsAll(List.of("面试消息", "打招呼", "系统消息")));
        assertTrue(app.waitForText("星河软件科技有限公司", 10000));
        // (other tests' chats may have come first; the new message's chat goes on top of them)
        recruiterSays("h2", "\"contentType\":\"text\",\"text\":\"明天方便电话沟通吗？\"");
        // Order is checked by position in the visible texts: the chat that got the new message
        // must now be listed above the one that was already on screen.
        assertTrue(app.waitFor(() -> app.texts().indexOf("华瑞会计师事务所") >= 0
                && app.texts().indexOf("华瑞会计师事务所") < app.texts().indexOf("星河软件科技有限公司"), 10000));
        assertTrue(app.texts().contains("明天方便电话沟通吗？"));
        // and counts as unread
        TextView count = ((RecyclerView) app.find("mRecycler")).getChildAt(0).findViewById(R.id.mMsgCount);
        assertTrue(count.isShown() && Integer.parseInt(count.getText().toString()) > 0);
    }

    @Test
    public void aTeacherSeesOnlySystemMessagesAndTheNotificationsTipOpensTheSettings() {
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        // The teacher toggle and mCheck are tapped before the account and password are typed, and
        // login_submit then starts the login.
        app.tap("login_check_teacher").tap("mCheck").type("login_account_edit", "13900000001").type("login_password_edit", "12345678").tap("login_submit");
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        app.tap("消息");
        assertTrue(app.waitForText("本校2027届秋季双选会将于12月26日举行", 5000));
        assertTrue(app.texts().contains("系统消息") && !app.texts().contains("面试消息") && !app.texts().contains("打招呼"));

        // a student whose notifications are off is told so on the chat list
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Removing USER_TOKEN from the cache_file preferences drops the teacher's session, so
        // messages() can log the student in on the same app.
        RuntimeEnvironment.getApplication().getSharedPreferences("cache_file", Context.MODE_PRIVATE).edit().remove("USER_TOKEN").commit();
        AppDriver student = messages();
        assertTrue(student.texts().contains("开启通知，不错过企业的面试消息"));
        student.tap("去开启");
        // takeOutside() gives the intents that left the app; the first one must carry the
        // notification settings action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", student.takeOutside().get(0).getAction());
    }

    @Test
    public void aChatShowsTheRecruitersNameSendsTextAndShowsTheReply() throws Exception {
        AppDriver app = chat("星河软件科技有限公司");
        assertTrue(app.waitFor(() -> app.texts().contains("星河软件科技有限公司"), 5000));

        // an empty message is not sent
        AppDriver.backendLog();
        // Input made only of spaces counts as empty, so no im/messages line reaches the log.
        app.type("chat_input", "   ").tap("chat_send");
        assertFalse(logged("im/messages"));

        app.type("chat_input", "请问面试需要准备什么？").tap("chat_send");
        // The sent text is checked on the IM side as the recruiter reads it, and the input box
        // must be empty afterwards.
        assertTrue(app.waitFor(() -> imHolds("yxz_formal_h1", "请问面试需要准备什么？"), 5000));
        assertEquals("", ((EditText) app.find("chat_input")).getText().toString());

        recruiterSays("h1", "\"contentType\":\"text\",\"text\":\"带上作品集即可\"");
        assertTrue(app.waitForText("带上作品集即可", 10000));
    }

    @Test
    public void olderMessagesArePagedInAtTheTop() throws Exception {
        // Twenty messages are posted before the chat opens; the chat shows 18 at first, and
        // scrolling to the top pages in the remaining 2.
        for (int i = 1; i <= 20; i++) recruiterSays("h4", "\"contentType\":\"text\",\"text\":\"第" + i + "条\"");
        AppDriver app = chat("青禾教育科技有限公司");
        RecyclerView list = (RecyclerView) app.find("chat_list");
        assertEquals(18, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(0);
        assertTrue(app.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
    }

    @Test
    public void aResumeRequestIsRefusedAndTheCardSaysSo() throws Exception {
        AppDriver app = chat("星河软件科技有限公司");
        assertTrue(seek(app, "对方向你发起查看简历请求，是否同意？"));
        app.tap("mRefuse");
        assertTrue(app.waitForText("你拒绝了对方的查看简历请求", 5000));
        // The refusal is checked in what the IM side stored, by its status value.
        assertTrue(imHolds("yxz_formal_h1", "\"status\":\"1011\""));
    }

    @Test
    public void aResumeRequestIsAgreedOnceTheAttachmentResumesAreLoaded() throws Exception {
        MyApplication.setAppendixIshave(false);   // a new process: nothing has loaded the attachment resumes yet
        AppDriver app = chat("星河软件科技有限公司");
        assertTrue(seek(app, "对方向你发起查看简历请求，是否同意？"));
        // the main screen loads no attachment resume, so 同意 sends the student to the resume centre first
        app.tap("mAgree");
        // The toast is read straight after the tap, before the test waits for the resume screen.
        assertEquals("您还未上传附件简历，请先上传附件简历", ShadowToast.getTextOfLatestToast());
        assertTrue(app.waitFor(() -> app.front() instanceof ResumeActivity, 5000));
        // Opening the attachment tab loads the attachment resumes; 更多 showing is taken as the sign
        // that they have loaded.
        app.tap("附件简历");
        assertTrue(app.waitForText("更多", 5000));
        app.back().settle(2000); // (the card ignores a second tap within 2 s)
        assertTrue(seek(app, "对方向你发起查看简历请求，是否同意？"));
        app.tap("mAgree");
        assertTrue(app.waitForText("你接受了对方的查看简历请求", 5000));
        // The reply must carry the agreed isAgree value and a resume id that starts with ar.
        assertTrue(imHolds("yxz_formal_h1", "\"isAgree\":\"10101\""));
        assertTrue(imHolds("yxz_formal_h1", "\"resumeId\":\"ar"));
    }

    @Test
    public void aSentTextShowsReadOnceTheRecruiterReadsTheChat() throws Exception {
        // (opened as the position page opens it; in 星河's chat, as a text to 华瑞 would move 华瑞 up before the list test does)
        AppDriver app = messages().start(new Intent(RuntimeEnvironment.getApplication(), ChatroomActivity.class).putExtra("from_username", "yxz_formal_h1"));
        app.type("chat_input", "下午三点可以面试").tap("chat_send");
        RecyclerView list = (RecyclerView) app.find("chat_list");
        // Reads the receipt of the last child on screen, which is the newest message after
        // sending.
        Supplier<String> receipt = () ->
                ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.mReceipt)).getText().toString();
        assertTrue(app.waitFor(() -> imHolds("yxz_formal_h1", "下午三点可以面试"), 5000));
        // Before the recruiter reads the chat the receipt says 送达; posting to im/messages/read as
        // the recruiter must turn it into 已读.
        assertEquals("送达", receipt.get());
        AppDriver.call("POST", "im/messages/read", "{\"user\":\"yxz_formal_h1\",\"peer\":\"" + ME + "\"}");
        assertTrue(app.waitFor(() -> "已读".equals(receipt.get()), 5000));
    }

    @Test
    public void aPhoneInterviewIsAcceptedAndItsApplicationMovesToTheInterviewStage() throws Exception {
        AppDriver app = chat("星河软件科技有限公司");
        assertTrue(seek(app, "电话面试"));
        // seek() has scrolled the interview card into view, so its date text must show with it.
        assertTrue(app.texts().contains("2026-12-20 14:00"));
        app.tap("接受");
        assertTrue(app.waitForText("你已接受面试，请耐心等待", 5000));
        // Acceptance is logged on the backend for interview dv3 and is also sent to the IM side
        // with its own isAgree value.
        assertTrue(app.waitFor(() -> logged("interview dv3 accepted"), 5000));
        assertTrue(imHolds("yxz_formal_h1", "\"isAgree\":\"10201\""));

        // the same invitation sent again: the stand-in refuses the second acceptance, and the chat says so
        app.settle(2000);   // (the card ignores a second tap within 2 s)
        RecyclerView list = (RecyclerView) app.find("chat_list");
        // The item count before the resend lets the wait detect exactly one new item.
        int shown = list.getAdapter().getItemCount();
        recruiterSays("h1", "\"contentType\":\"custom\",\"custom\":{\"status\":\"102\",\"title\":\"面试邀请\",\"context\":\"Android开发工程师\","
                + "\"mode\":\"1\",\"date\":\"2026-12-20 14:00\"},\"extras\":{\"isAgree\":\"10200\"}");
        assertTrue(app.waitFor(() -> list.getAdapter().getItemCount() == shown + 1, 10000));
        // Scrolling to the new item's index lays it out; after settling it is the last child, and
        // its mAgree is clicked directly.
        list.scrollToPosition(shown);
        app.settle(300);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.mAgree).performClick();
        // The toast is polled because the second acceptance is turned down asynchronously.
        assertTrue(app.waitFor(() -> "该面试邀请已处理".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aVideoInterviewIsRefusedAndTheOfferCardOpensTheOffer() throws Exception {
        AppDriver app = chat("远帆智能制造股份有限公司");
        assertTrue(app.waitForText("视频通话", 5000));
        app.tap("拒绝");
        assertTrue(app.waitForText("你拒绝了对方的面试邀请", 5000));
        assertTrue(imHolds("yxz_formal_h3", "\"isAgree\":\"10202\""));
        // Back returns to the conversation list, where the chat holding an offer card is opened
        // next.
        app.back();

        app.tap("华瑞会计师事务所");
        assertTrue(app.waitForText("审计助理", 5000));
        app.tap("查看offer");
        assertTrue(app.waitFor(() -> app.front() instanceof OfferInfoActivity, 5000));
        // The offer card must pass its offer id as the id extra of the offer screen.
        assertEquals("of4", app.front().getIntent().getStringExtra("id"));
    }

    @Test
    public void quickRepliesAreAddedEditedDeletedAndPickedIntoTheChatBox() throws Exception {
        AppDriver app = chat("星河软件科技有限公司");
        app.tap("chat_common_works");
        assertTrue(app.waitForText("您好，请问这个岗位还在招聘吗？", 5000));
        app.tap("管理常用语");
        assertTrue(app.waitFor(() -> app.front() instanceof CommonWorksSettingActivity, 5000));
        assertTrue(app.waitForText("我的简历已发送，期待您的回复", 5000));

        // Submitting an empty quick reply is refused with a toast.
        app.tap("添加").tap("mSubmit");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        app.type("mEt", "下午三点后都有空").tap("mSubmit");
        assertTrue(app.waitForText("下午三点后都有空", 5000));

        app.tap("编辑");
        app.type("mEt", "您好，岗位还招人吗？").tap("mSubmit");
        assertTrue(app.waitForText("您好，岗位还招人吗？", 5000));
        // Editing and then deleting removes the edited entry, while the added one stays.
        app.tap("编辑").tap("删除");
        assertTrue(app.waitFor(() -> !app.texts().contains("您好，岗位还招人吗？") && app.texts().contains("下午三点后都有空"), 5000));

        app.back();
        // Back in the chat the picker lists the new entry, and picking it fills chat_input rather
        // than sending it.
        app.tap("chat_common_works");
        assertTrue(app.waitForText("下午三点后都有空", 5000));
        app.tap("下午三点后都有空");
        assertEquals("下午三点后都有空", ((EditText) app.find("chat_input")).getText().toString());
    }

    @Test
    public void aComplaintNeedsAPictureAndReachesTheStandIn() throws Exception {
        AppDriver app = chat("星河软件科技有限公司");
        app.tap("投诉");
        assertTrue(app.waitForText("职位虚假", 5000));
        app.tap("职位虚假").tap("收取费用").type("mContent", "要求先交培训费");
        app.tap("提交");
        // Without an image the complaint is refused, even with labels and text filled in.
        assertEquals("请上传图片证据", ShadowToast.getTextOfLatestToast());

        File picture = File.createTempFile("evidence", ".png");
        // A temporary .png file with a few header bytes is written for the picker to return.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        app.swipe("mLabelList");
        ((RecyclerView) app.find("mImageList")).findViewHolderForAdapterPosition(0).itemView.performClick();
        // After a short settle, allow() and pick() answer the prompts that the image slot opens,
        // using the temporary file's path.
        app.settle(300).allow().pick(picture.getPath());
        app.tap("提交");
        assertTrue(app.waitFor(() -> app.front() instanceof ComplaintSuccessActivity, 10000));
        // With 职位虚假 and then 收取费用 tapped, the saved complaint must hold the text and 收取费用 but not
        // 职位虚假.
        assertTrue(AppDriver.backendLog().stream().anyMatch(l -> l.contains("saved complaints")
                && l.contains("要求先交培训费") && l.contains("收取费用") && !l.contains("职位虚假")));
    }

    @Test
    public void systemMessagesAreMarkedReadAndOpenThePosition() throws Exception {
        AppDriver app = messages().tap("系统消息");
        assertTrue(app.waitForText("为你推荐：星河软件科技有限公司 Java开发工程师", 5000));
        app.tap("为你推荐：星河软件科技有限公司 Java开发工程师");
        assertTrue(app.waitFor(() -> app.front() instanceof ProfessionsDetailActivity, 5000));
        // The extra is compared as a string, so its stored type does not matter.
        assertEquals("p1", app.front().getIntent().getExtras().get("professionsId") + "");
        // Reading the message is reported to the backend as read sysMessages sm2, which may arrive
        // after the screen opens, hence the wait.
        assertTrue(app.waitFor(() -> logged("read sysMessages sm2"), 5000));
    }

    @Test
    public void companiesThatGreetedMeOpenTheirPosition() throws Exception {
        AppDriver app = messages().tap("打招呼");
        assertTrue(app.waitForText("查看职位", 5000));
        // The failure message lists every visible text.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Android开发工程师", "星河软件科技有限公司", "500元", "5-10k/月")));
        app.tap("查看职位");
        assertTrue(app.waitFor(() -> app.front() instanceof ProfessionsDetailActivity, 5000));
        assertEquals("p2", app.front().getIntent().getExtras().get("professionsId") + "");
    }

    /** scrolls the chat from its oldest loaded message on until the text shows */
    private static boolean seek(AppDriver app, String text) {
        RecyclerView list = (RecyclerView) app.find("chat_list");
        // Waits for items, jumps to the oldest, then swipes at most ten times while the text is
        // missing and the list can still scroll down; the result is whether the text shows at the
        // end.
        app.waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        list.scrollToPosition(0);
        app.settle(300);
        for (int i = 0; i < 10 && !app.texts().contains(text) && list.canScrollVertically(1); i++) app.swipe("chat_list");
        return app.texts().contains(text);
    }

    /** whether the IM stand-in holds a message with that part, read as the recruiter would */
    private static boolean imHolds(String recruiter, String part) {
        try {
            // Any exception from the call counts as not held, so the callers' wait loops keep
            // polling.
            return AppDriver.call("GET", "im/messages?user=" + recruiter + "&after=0", null).contains(part);
        } catch (Exception e) {
            return false;
        }
    }
}
