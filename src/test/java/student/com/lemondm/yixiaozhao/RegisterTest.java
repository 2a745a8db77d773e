/*
 * Walks through the three-step registration under Robolectric, starting from the login screen's
 * register link. step1 fills in phone, SMS code and password and goes on. The student and teacher
 * tests then fill step 3 through its pickers. The student result is checked against the backend's
 * stored profile through AppDriver.call. The teacher path has to end on the review screen, both on
 * registering and on a later login. The app field holds the driver so that the @After hook can
 * back out of whatever screen a test left open.
 */
package student.com.lemondm.yixiaozhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import student.com.lemondm.yixiaozhao.Activity.Other.ExamineActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.RegisterDetail.newRegisterActivity;
import student.com.lemondm.yixiaozhao.yxzAccount.AccountManager;

/** Registering in three steps from the login screen's 去注册, as a student and as a teacher, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private AppDriver app;

    /** backs out to the main screen, so no register screen of this test stays open to hear the next test's steps */
    @After
    public void backToMain() {
        // Pressing back is capped at ten times and stops early at the main screen or when nothing
        // is in front, so a stuck screen cannot loop forever.
        for (int i = 0; i < 10 && app != null && app.front() != null && !(app.front() instanceof NewMainActivity); i++) app.back();
    }

    /** step 1 filled in on the register screen, with the code the stand-in sent (or the one given) */
    private AppDriver step1(String mobile, String code) {
        app = new AppDriver().launchAgain().tap("本校招聘").tap("login_no_account_go_register");
        app.type("register_step1_phone_number_et", mobile).tap("获取验证码");
        // A null code types the literal {sms} token; the wrong-code test passes a fixed code
        // instead.
        if (code == null) code = "{sms}";
        // mCheck is tapped before 下一步, and the step only proceeds with it ticked.
        return app.type("register_step1_sms_code_et", code).type("register_step1_password_et", "abcd1234")
                .tap("mCheck").tap("下一步");
    }

    private static JsonObject result(String answer) {
        // Parses the whole answer and takes its "result" member. When that member is absent, the
        // result is null and the caller's first get throws.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void aStudentRegistersThroughTheThreeStepsAndPickersThenLogsIn() throws Exception {
        step1("13700000011", null);
        assertTrue(app.waitForText("我是学生", 10000));
        // Step 2 is the role choice, where the student role is already selected; tapping 男 sets
        // the gender before going on.
        app.tap("男").tap("下一步");
        // Step 3 reuses the id register_step1_phone_number_et for its name field.
        app.type("register_step1_phone_number_et", "李明")
                .tap("ll_register_step3_school").tap("北方理工大学")
                .tap("ll_register_step3_college").tap("计算机学院")
                .tap("ll_register_step3_major").tap("软件工程")
                .type("register_step1_student_number_et", "2021001")
                .tap("ll_register_step3_education").tap("本科")
                .tap("ll_register_step3_year_of_graduation").tap("2025")
                .swipe("学号").tap("ll_register_step3_city").tap("北京市").tap("上海市").tap("确定")
                .tap("ll_register_step3_position").tap("Java开发").tap("确定");
        // The two picked cities show on the row joined with a slash, in the order they were
        // picked.
        assertTrue(app.texts().contains("北京市/上海市"));
        app.tap("完成注册");

        // back on the login screen with the new number filled in; the password logs in
        assertTrue(app.waitForText("13700000011", 10000));
        app.type("login_password_edit", "abcd1234").tap("mCheck").tap("login_submit");
        assertTrue(ShadowToast.getTextOfLatestToast(), app.waitFor(AccountManager.INSTANCE::isLogin, 10000));
        assertTrue(app.front() instanceof NewMainActivity);

        // the stand-in keeps what the three steps chose
        AppDriver.call("POST", "api/appstudent/common/mobileLogin", "{\"mobile\":\"13700000011\",\"password\":\"abcd1234\"}");
        JsonObject me = result(AppDriver.call("GET", "api/appstudent/user/getStuInfo", null));
        assertEquals("李明", me.get("realname").getAsString());
        assertEquals("软件工程", me.get("majorName").getAsString());
        assertEquals("2025", me.get("graduationTime").getAsString());
        // The city ids are sent comma-joined, in the order the cities were picked.
        assertEquals("110100,310100", me.get("expectCityIds").getAsString());
        assertEquals("101", me.get("expectPositionTypeIds").getAsString());
    }

    @Test
    public void aTeacherRegistrationEndsUnderReviewAndSoDoesTheTeachersLogin() {
        step1("13900000021", null);
        assertTrue(app.waitForText("我是老师", 10000));
        // Picking the teacher role changes step 3 to the teacher fields: school and identity.
        app.tap("我是老师").tap("下一步");
        app.type("register_step1_phone_number_et", "王老师")
                .tap("ll_register_step3_school").tap("南江师范大学")
                .tap("ll_register_step3_teacher_identity").tap("校级管理员")
                .tap("完成注册");

        // A teacher registration ends on the review screen instead of the login screen.
        assertTrue(app.waitFor(() -> app.front() instanceof ExamineActivity, 10000));
        assertTrue(app.texts().toString(), app.waitForText("审核中", 1000));

        // back returns to the login screen. Logging in with the new teacher's password goes to the
        // review screen again, not to the main screen.
        app.back().tap("mCheck").type("login_password_edit", "abcd1234").tap("login_submit");
        assertTrue(app.waitFor(() -> app.front() instanceof ExamineActivity, 10000));
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithItsMessage() {
        step1("13700000012", "000000");

        // A wrong code is refused by the backend with its message shown as a toast.
        assertTrue(app.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(app.front() instanceof newRegisterActivity);
        // Step 2's role choice never appears, so the flow stayed on step 1.
        assertFalse(app.texts().contains("我是学生"));
    }

    @Test
    public void anEmptyPhoneNumberSendsNoCode() {
        // Taps the code button with the phone field left empty.
        app = new AppDriver().launchAgain().tap("本校招聘").tap("login_no_account_go_register").tap("获取验证码");

        // The toast is the app's own string resource and is read at once, so it is shown before
        // any request is made.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_number_not_null), ShadowToast.getTextOfLatestToast());
        // The button keeps its label, so no countdown started.
        assertTrue(app.texts().contains("获取验证码"));
    }
}
