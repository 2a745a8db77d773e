/*
 * Drives the resume centre under Robolectric through AppDriver, logged in as the seed's first
 * student except in the talent-network test. The helpers share one pattern: scrollTo pages the
 * front ScrollView until a view or text appears, and pickDate and choose operate pickers. loaded
 * waits for an edit screen's record to arrive, and back waits for the resume screen to return.
 * Before each save the backend log is drained by one read. The next read, run through logged, then
 * shows only what that save wrote. Tests touch only the records they add plus the seed's second
 * row of a section, so running order between tests does not matter.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import student.com.lemondm.yixiaozhao.Activity.Resume.CertificateActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.EducationExperienceActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ExperienceActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.IntentionActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.RCWInfoActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ReadResumeActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.ResumeActivity;
import student.com.lemondm.yixiaozhao.Activity.Resume.SkillActivity;
import student.com.lemondm.yixiaozhao.Bean.IntentExtras;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/**
 * The resume centre of student 张晓明 (13800000001) on the stand-in: the online resume's sections,
 * skills and self-evaluation, and the attachment resumes. Each test adds, edits or deletes its own
 * records (the seed's second row of a section at most).
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /** from the main screen: logs in, then "我的" → 我的简历 */
    private static AppDriver resume() {
        // my_resume is the profile's entry to the resume centre.
        AppDriver app = loggedIn("13800000001");
        app.tap("我的").tap("my_resume");
        assertTrue(app.waitFor(() -> app.front() instanceof ResumeActivity, 5000));
        return app;
    }

    /** logs in from the school tab's gate */
    private static AppDriver loggedIn(String mobile) {
        AppDriver app = new AppDriver().launchAgain().tap("本校招聘");
        app.logIn(mobile);
        assertTrue(app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        return app;
    }

    /** scrolls the screen's page (the online resume, a form) from its top until the view or text shows; false when it never does */
    private static boolean scrollTo(AppDriver app, String idOrText) {
        // Uses the first visible ScrollView under the front window. When there is none, page is
        // null and the next line throws.
        ScrollView page = scrollView(app.front().getWindow().getDecorView());
        // Starts from the top each time, so a row above the current position is still found.
        page.scrollTo(0, 0);
        for (int i = 0; ; i++) {
            // The first look waits up to two seconds while the page loads; later looks wait 100 ms
            // after each scroll.
            if (app.waitFor(() -> app.find(idOrText) != null, i == 0 ? 2000 : 100)) return true;
            // canScrollVertically(1) is false at the bottom, so a row that never shows ends the
            // search with false.
            if (!page.canScrollVertically(1)) return false;
            // Steps by half the page height so that a row is never skipped between two looks. For
            // example, an 800 px page moves 400 px per step.
            page.scrollBy(0, page.getHeight() / 2);
        }
    }

    /** opens a date row's picker, turns its wheels to the date and taps 完成 */
    private static void pickDate(AppDriver app, String row, int year, int month, int day) {
        // The wheels are set by typing into the views named year, month and day.
        app.tap(row).type("year", "" + year).type("month", "" + month).type("day", "" + day);
        app.tap("tv_finish");
    }

    private static ScrollView scrollView(View v) {
        // Searches depth first and skips hidden ScrollViews, such as one on a tab that is not
        // showing.
        if (v instanceof ScrollView && v.isShown()) return (ScrollView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ScrollView p = scrollView(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** a form's row that opens a picker: the value is tapped (and 确定, where the picker asks for it) */
    private static void choose(AppDriver app, String row, String value) {
        // Records the form's class so it can tell whether the picker opened as its own screen.
        Class<?> form = app.front().getClass();
        assertTrue(scrollTo(app, row));
        app.tap(row);
        assertTrue(app.waitForText(value, 5000));
        app.tap(value);
        // When the picker is a separate screen, the tapped value is applied only on 确定. An
        // in-place picker closes on the tap itself.
        if (!form.isInstance(app.front())) app.tap("确定");
        assertTrue(app.waitFor(() -> form.isInstance(app.front()), 5000));
    }

    /** an edit screen that loads its record: waits until the field shows what the stand-in holds */
    private static void loaded(AppDriver app, Class<?> screen, String field) {
        // The field becomes non-empty only once the record has loaded, so no edit starts on a
        // blank form.
        assertTrue(app.waitFor(() -> screen.isInstance(app.front()) && app.find(field) != null
                && ((EditText) app.find(field)).getText().length() > 0, 5000));
    }

    /**
     * Returns whether the resume screen came to the front within five seconds, for use after a
     * save or delete.
     */
    private static boolean back(AppDriver app) {
        return app.waitFor(() -> app.front() instanceof ResumeActivity, 5000);
    }

    /** a stand-in log line since the last look that holds all the parts */
    private static boolean logged(List<String> log, String... parts) {
        // True when one line holds every part. Parts spread across different lines do not count.
        return log.stream().anyMatch(l -> Arrays.stream(parts).allMatch(l::contains));
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so comparisons need no null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResumeCentreShowsTheOnlineAndTheAttachmentTab() {
        AppDriver app = resume();
        assertTrue(app.waitForText("求职意向", 5000));
        assertTrue(app.texts().containsAll(Arrays.asList("简历中心", "在线简历", "附件简历", "张晓明")));
        app.tap("附件简历");
        assertTrue(app.waitForText("张晓明-英文简历.pdf", 5000));
        assertTrue(app.texts().contains("手机上传"));
    }

    @Test
    public void aResumeFileOpenedFromAnotherAppIsUploadedAndOneInsideTheAppIsRefused() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "外来简历.pdf");
        // Writes a minimal PDF into the temp directory, which lies outside the app's own storage.
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf");
        // Resolving through the package manager checks that the manifest routes a PDF view to
        // ResumeActivity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ResumeActivity.class.getName(), handler.activityInfo.name);

        AppDriver app = loggedIn("13800000001");
        AppDriver.backendLog();
        // Starts the resolved component by package and class name, as another app opening the file
        // would.
        app.start(view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
        assertTrue(app.waitFor(() -> "上传成功".equals(toast()), 5000));
        assertTrue(logged(AppDriver.backendLog(), "saved appendixResumes", "外来简历.pdf", "\"userId\":\"1001\""));

        // A file in the app's own files directory is refused: the toast reads failure and the log
        // shows no upload.
        File inside = new File(RuntimeEnvironment.getApplication().getFilesDir(), "私有.pdf");
        Files.write(inside.toPath(), "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        app.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(inside), "application/pdf").setClass(RuntimeEnvironment.getApplication(), ResumeActivity.class));
        // Waits a fixed time because a refusal leaves nothing on screen to wait for.
        app.settle(1000);
        assertEquals("上传失败", toast());
        assertFalse(logged(AppDriver.backendLog(), "saved appendixResumes"));
    }

    @Test
    public void theOnlineResumeShowsEachSectionAndKeepsTheSelfEvaluation() {
        AppDriver app = resume();
        for (String row : new String[]{"星河科技 Android实习生", "北方理工大学", "学生会技术部部长", "大学生创新创业训练计划", "大学英语六级", "Java"}) {
            assertTrue(row, scrollTo(app, row));
        }
        assertTrue(scrollTo(app, "mSelfEvaluation"));
        AppDriver.backendLog();
        EditText self = (EditText) app.find("mSelfEvaluation");
        // The self-evaluation is saved when the field loses focus, so the text is typed between
        // requestFocus and clearFocus.
        self.requestFocus();
        app.type("mSelfEvaluation", "踏实肯干，喜欢钻研移动开发");
        self.clearFocus();
        app.settle(1000);
        // The save line names this user's id and carries the full text.
        assertTrue(logged(AppDriver.backendLog(), "saved selfEvaluation of 1001: 踏实肯干，喜欢钻研移动开发"));

        // Leaving and reopening the resume shows that the text comes back from the backend.
        app.back();
        app.tap("my_resume");
        assertTrue(app.waitFor(() -> app.front() instanceof ResumeActivity, 5000));
        assertTrue(scrollTo(app, "踏实肯干，喜欢钻研移动开发"));
    }

    @Test
    public void educationIsAddedEditedAndDeletedAndAnEndBeforeTheStartIsRefused() {
        AppDriver app = resume();
        assertTrue(scrollTo(app, "mAddEducation"));
        app.tap("mAddEducation");
        assertTrue(app.waitFor(() -> app.front() instanceof EducationExperienceActivity, 5000));
        app.tap("mSave");
        // Saving an empty form is refused with the start-time toast, read at once.
        assertEquals("请选择开始时间", toast());
        pickDate(app, "mStartTime", 2018, 9, 1);
        // The end date lies before the start date, so the next save is refused even with the other
        // fields filled in.
        pickDate(app, "mEndTime", 2017, 6, 1);
        app.type("mSchoolName", "北方第二中学");
        choose(app, "mEducation", "本科");
        app.tap("mSave");
        assertEquals("结束时间必须晚于开始时间", toast());
        AppDriver.backendLog();
        pickDate(app, "mEndTime", 2021, 6, 1);
        app.tap("mSave");
        assertTrue(back(app));
        // The education level is sent as a code: 本科 goes out as "3".
        assertTrue(logged(AppDriver.backendLog(), "saved resumeEdu", "北方第二中学", "2021-06-01", "\"educationBackground\":\"3\""));

        assertTrue(scrollTo(app, "北方第二中学"));
        app.tap("北方第二中学");
        loaded(app, EducationExperienceActivity.class, "mSchoolName");
        // mUpdata saves an edit to the loaded record, while mSave creates a new one.
        app.type("mMajorName", "理科实验班").tap("mUpdata");
        assertTrue(back(app));
        assertTrue(scrollTo(app, "理科实验班"));

        app.tap("北方第二中学");
        loaded(app, EducationExperienceActivity.class, "mSchoolName");
        app.tap("mDel");
        assertTrue(back(app));
        assertTrue(logged(AppDriver.backendLog(), "removed resumeEdu"));
        // scrollTo returning false shows the deleted row is gone from the whole page.
        assertFalse(scrollTo(app, "北方第二中学"));
    }

    @Test
    public void workCampusAndPracticeExperienceAreAddedEditedAndDeleted() {
        AppDriver app = resume();
        assertTrue(scrollTo(app, "mAddExperience"));
        app.tap("mAddExperience");
        assertTrue(app.waitFor(() -> app.front() instanceof ExperienceActivity, 5000));
        pickDate(app, "mStartTime", 2025, 1, 1);
        pickDate(app, "mEndTime", 2025, 3, 1);
        app.tap("mSave");
        // With dates set but no company name, the save is refused with that message.
        assertEquals("请输入公司名称", toast());
        AppDriver.backendLog();
        // mTypeEdit holds the company name, and mDescribe the description.
        app.type("mTypeEdit", "青禾数据 测试实习").type("mDescribe", "编写接口自动化用例").tap("mSave");
        assertTrue(back(app));
        assertTrue(logged(AppDriver.backendLog(), "saved resumeExp", "青禾数据 测试实习", "编写接口自动化用例"));
        assertTrue(scrollTo(app, "青禾数据 测试实习"));

        assertTrue(scrollTo(app, "班级学习委员"));
        app.tap("班级学习委员");
        loaded(app, ExperienceActivity.class, "mTypeEdit");
        app.type("mTypeEdit", "班长").tap("mUpdata");
        assertTrue(back(app));
        // The campus row is a seed record, so its edit is logged as an update of the
        // school-experience section.
        assertTrue(logged(AppDriver.backendLog(), "updated resumeSchExp", "班长"));
        assertTrue(scrollTo(app, "班长"));

        assertTrue(scrollTo(app, "暑期支教"));
        app.tap("暑期支教");
        loaded(app, ExperienceActivity.class, "mTypeEdit");
        app.tap("mDel");
        assertTrue(back(app));
        // The practice row deleted is the seed's second practice record, ra2.
        assertTrue(logged(AppDriver.backendLog(), "removed resumeActive ra2"));
        assertFalse(scrollTo(app, "暑期支教"));
    }

    @Test
    public void aCertificateIsAddedAndDeletedAndOneWithoutANameIsRefused() {
        AppDriver app = resume();
        assertTrue(scrollTo(app, "mAddcertificate"));
        app.tap("mAddcertificate");
        assertTrue(app.waitFor(() -> app.front() instanceof CertificateActivity, 5000));
        pickDate(app, "mTime", 2024, 3, 1);
        app.tap("mSave");
        // A certificate without a name is refused; the toast text is the one the form shows.
        assertEquals("请输入活动名称", toast());
        AppDriver.backendLog();
        app.type("mActiveName", "计算机二级").type("mClassName", "专业类").tap("mSave");
        assertTrue(back(app));
        // The picked date reaches the backend as year-month-day.
        assertTrue(logged(AppDriver.backendLog(), "saved resumeCertificates", "计算机二级", "2024-03-01"));
        assertTrue(scrollTo(app, "计算机二级"));

        app.tap("计算机二级");
        loaded(app, CertificateActivity.class, "mActiveName");
        app.tap("mDel");
        assertTrue(back(app));
        assertTrue(logged(AppDriver.backendLog(), "removed resumeCertificates"));
        assertFalse(scrollTo(app, "计算机二级"));
    }

    @Test
    public void theJobIntentionTakesItsIndustryAndSalaryFromThePickers() {
        AppDriver app = resume();
        assertTrue(scrollTo(app, "Android开发"));
        app.tap("Android开发");
        // Waits for the intention screen and its loaded salary before changing anything.
        assertTrue(app.waitFor(() -> app.front() instanceof IntentionActivity && app.find("5-10k") != null, 5000));
        app.tap("mHopeIndustry");
        assertTrue(app.waitForText("金融/财会", 5000));
        app.tap("金融/财会").tap("确定");
        app.tap("mHopeSalary").tap("10-20k").tap("确定");
        assertTrue(app.texts().containsAll(Arrays.asList("金融/财会", "10-20k", "Android开发", "北京市")));
        AppDriver.backendLog();
        app.tap("mUpdata");
        assertTrue(back(app));
        // The industry goes out by name, while the salary goes out as the picker's code, not its
        // label.
        assertTrue(logged(AppDriver.backendLog(), "updated resumePrefers", "\"industryName\":\"金融/财会\"", "\"salary\":\"5\""));
        // The row on the resume joins the industry and salary with a space.
        assertTrue(scrollTo(app, "金融/财会 10-20k"));
    }

    @Test
    public void aSkillTagIsAddedAndDeletedAndAnEmptyOneIsRefused() {
        AppDriver app = resume();
        assertTrue(scrollTo(app, "mAddsKill"));
        app.tap("mAddsKill");
        assertTrue(app.waitFor(() -> app.front() instanceof SkillActivity, 5000));
        app.tap("mSave");
        assertEquals("请输入技能标签", toast());
        AppDriver.backendLog();
        app.type("mSkill", "Python").tap("mSave");
        assertTrue(back(app));
        assertTrue(logged(AppDriver.backendLog(), "saved resumeSkills", "Python"));
        assertTrue(scrollTo(app, "Python"));

        app.tap("Python");
        loaded(app, SkillActivity.class, "mSkill");
        app.tap("mDel");
        assertTrue(back(app));
        assertTrue(logged(AppDriver.backendLog(), "removed resumeSkills"));
        assertFalse(scrollTo(app, "Python"));
    }

    @Test
    public void anAttachmentIsUploadedFromAPickedFileAndThePcLinkIsCopied() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "张晓明-实习简历.pdf");
        Files.write(file.toPath(), "%PDF-1.4\n% picked\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        AppDriver app = resume().tap("附件简历");
        assertTrue(app.waitForText("手机上传", 5000));
        AppDriver.backendLog();
        app.tap("手机上传");
        // A permission request among the outside intents is granted before the file picker is
        // used.
        if (app.takeOutside().stream().anyMatch(i -> i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") != null)) app.allow();
        // settle lets the picker open before the file path is handed to it.
        app.settle(500).pick(file.getPath());
        assertTrue(app.waitForText("张晓明-实习简历.pdf", 5000));
        assertTrue(logged(AppDriver.backendLog(), "saved appendixResumes", "张晓明-实习简历.pdf"));

        app.tap("电脑上传");
        assertTrue(app.waitForText("使用电脑浏览器访问学生PC端进行简历上传", 5000));
        app.tap("复制网址");
        assertEquals("已复制到剪切板", toast());
        ClipboardManager clip = (ClipboardManager) app.front().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the PC portal address.
        assertEquals("http://pc.portal.example", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void attachmentsArePreviewedSharedDeletedAndMadeDefault() {
        AppDriver app = resume().tap("附件简历");
        assertTrue(app.waitForText("张晓明-简历.pdf", 5000));
        AppDriver.backendLog();
        app.tap("张晓明-简历.pdf");
        assertTrue(app.waitFor(() -> app.front() instanceof ReadResumeActivity, 5000));
        // A preview may first ask for a permission, so any outside intent is answered with allow.
        if (!app.settle(500).takeOutside().isEmpty()) app.allow();
        // The preview downloads the attachment's file ar2 from the backend.
        assertTrue(app.waitFor(() -> logged(AppDriver.backendLog(), "download /files/ar2/"), 5000));
        app.back();

        app.tap("更多").tap("分享").tap("微信");
        List<Intent> sent = app.takeOutside();
        assertEquals(1, sent.size());
        // The share may be wrapped in a chooser; if so, the real intent is its EXTRA_INTENT.
        Intent send = Intent.ACTION_CHOOSER.equals(sent.get(0).getAction()) ? sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT) : sent.get(0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/files/ar2/"));
        // Closes the share panel if it is still open.
        if (app.find("分享到") != null) app.back();

        app.tap("更多").tap("删除");
        assertTrue(app.waitFor(() -> logged(AppDriver.backendLog(), "removed appendixResumes ar2"), 5000));
        // Switching tabs reloads the attachment list after the delete.
        app.tap("在线简历").tap("附件简历");
        assertTrue(app.waitFor(() -> app.find("张晓明-英文简历.pdf") != null && app.find("张晓明-简历.pdf") == null, 5000));
        app.tap("更多").tap("设为默认");
        // The default is set for the attachment left first in the list, ar3, under this user's id.
        assertTrue(app.waitFor(() -> logged(AppDriver.backendLog(), "default appendix of 1001: ar3"), 5000));
        assertTrue(app.waitForText("默认", 5000));
    }

    @Test
    public void theTalentNetworkStudentCompletesHisInformationAndSyncsIt() {
        AppDriver app = loggedIn("13800000003");
        AppDriver.backendLog();
        // Opens the talent-network form with an empty IntentExtras, as the extras key expects.
        app.start(new Intent(RuntimeEnvironment.getApplication(), RCWInfoActivity.class).putExtra("extras", new IntentExtras()));
        app.settle(1500).tap("mSave");
        // The first field checked is the talent-network major.
        assertEquals("请选择人才网专业", toast());

        // Each row opens its own picker; choose scrolls to the row and returns once the form is
        // back in front.
        choose(app, "mRcwMajor", "软件工程");
        choose(app, "mRcwCardType", "居民身份证");
        assertTrue(scrollTo(app, "mRcwCardNoText"));
        app.type("mRcwCardNoText", "440604200403210011");
        choose(app, "mRcwNation", "汉族");
        choose(app, "mRcwRegistered", "城镇户口");
        assertTrue(scrollTo(app, "mRcwAddressText"));
        app.type("mRcwAddressText", "佛山市禅城区季华路1号");
        choose(app, "mRcwAddressCode", "佛山市禅城区");
        choose(app, "mRcwWorkType", "全职");
        choose(app, "mRcwWorkExp", "无经验");
        choose(app, "mRcwSkillLV", "初级工");
        choose(app, "mRcwProName", "助理工程师");
        assertTrue(scrollTo(app, "mRcwBIONameText"));
        app.type("mRcwBIONameText", "陈思远的简历");
        choose(app, "mRcwAlterJobCode", "软件开发人员");
        choose(app, "mRcwUserType", "应届高校毕业生");
        app.tap("mSave");
        // Saving asks for confirmation before syncing; tv_confirm accepts it.
        assertTrue(app.waitForText("简历信息将同步至人才网，是否同步？", 5000));
        app.tap("tv_confirm");
        assertTrue(app.waitFor(() -> !(app.front() instanceof RCWInfoActivity), 5000));
        List<String> log = AppDriver.backendLog();
        // The saved record uses the talent network's own keys: the major's code, the typed card
        // number and the user-type label.
        assertTrue(logged(log, "saved talent-network resume of 1003", "\"acc01g\":\"080902\"", "\"aac002\":\"440604200403210011\"", "\"acc01y_Desc\":\"应届高校毕业生\""));
        // The sync is logged as a separate line after the save.
        assertTrue(logged(log, "synced talent-network resume of 1003"));
    }
}
