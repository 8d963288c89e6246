/*
 * Drives the first tab after sign-in for a doctor whose server status flags are edited beforehand.
 * The tests check the page text, the server change made by the reapply button, and the full chain
 * of setup screens. Each test edits the shared server status object first and then calls
 * statusTab, so the tab is built from the edited flags. The last test walks the skill, calendar
 * and extra-slot screens, then delivers the resulting home intent back to the main screen.
 */
package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AppointmentActivity;
import com.baidu.doctor.activity.BaseShortEditActivity;
import com.baidu.doctor.activity.DoctorStatusTabActivity;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.activity.SkillAddActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Collections;

/**
 * The first tab of a doctor whose appointment service is not open yet: the page for the review
 * state, reapplying for the clinic service, and the complete-auth steps (good-at, clinic hours,
 * extra slots) ending on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DoctorStatusTabTest {

    @Before
    public void seed() {
        // Resets the shared server state so flags set by one test do not leak into the next; the
        // status object edited below belongs to this fresh state.
        Backend.server().reset();
    }

    /**
     * Properties added through this object before sign-in shape the tab, and reads after an action
     * show what the app sent to the server.
     */
    private static JsonObject status() {
        return Backend.server().state().status;
    }

    private static DoctorStatusTabActivity statusTab() {
        // Signs in and fails at once if the first tab is not the status page, so each test's cast
        // and view lookups run on the right activity.
        TabMainActivity main = Screens.signIn();
        assertTrue(main.getCurrentActivity() instanceof DoctorStatusTabActivity);
        return (DoctorStatusTabActivity) main.getCurrentActivity();
    }

    @Test
    public void doctorInReviewSeesTheReviewPage() {
        // Only the certify flag is changed; the page must show the review message together with
        // the appointment title.
        status().addProperty("certifyStatus", 2);
        DoctorStatusTabActivity tab = statusTab();
        assertTrue(Screens.texts(tab).contains("认证资料审核中，请耐心等待"));
        assertTrue(Screens.texts(tab).contains("预约挂号"));
    }

    @Test
    public void doctorWithoutClinicServiceReappliesForIt() {
        status().addProperty("isVisit", 0);
        status().addProperty("isVisitReApplyBtnShow", 1);
        DoctorStatusTabActivity tab = statusTab();
        assertTrue(Screens.texts(tab).contains("重新提交资料"));

        // btn0 is the page's first action button; here it sends the reapplication, and the test
        // passes once the server's doctorAptStatus becomes 3.
        tab.findViewById(R.id.btn0).performClick();
        Screens.waitUntil("the new application", () -> status().get("doctorAptStatus").getAsInt() == 3);
    }

    @Test
    public void completingTheAuthSavesGoodAtClinicHoursAndSlotsThenGoesHome() {
        // All three setup flags are cleared, so the page offers the clinic-hours setup and its
        // first button starts the chain below.
        status().addProperty("hasSettedGoodAt", 0);
        status().addProperty("hasSettedAppointment", 0);
        status().addProperty("hasSettedHaoYuan", 0);
        DoctorStatusTabActivity tab = statusTab();
        // The tab sits inside the main screen; its parent is kept because the home intent is
        // delivered to it at the end.
        TabMainActivity main = (TabMainActivity) tab.getParent();
        assertTrue(Screens.texts(tab).contains("设置出诊时间"));

        // good-at first, then the clinic hours, then the extra slots
        tab.findViewById(R.id.btn0).performClick();
        SkillAddActivity skills = Screens.follow(SkillAddActivity.class);
        skills.getRightTextButton().performClick();
        MyWorkTimeActivity time = Screens.follow(MyWorkTimeActivity.class);
        // Tomorrow's morning cell (period 1) is the one set, so the saved period string ends in -1
        // followed by the seeded slot count 5.
        LocalDate day = LocalDate.now().plusDays(1);
        WorkTimeTest.tap(time, day, 1);
        WorkTimeTest.titleRight(time).performClick();
        BaseShortEditActivity slots = Screens.follow(BaseShortEditActivity.class);
        SuggestionAutoComplete input = (SuggestionAutoComplete) slots.findViewById(R.id.short_edit_auto);
        // The tip text comes from the server, so waiting for it means the slot screen has finished
        // loading before the number is typed.
        Screens.waitUntil("the server's tip", () -> Screens.texts(slots).contains("每天可为预约患者加号的数量"));
        input.setText("8");
        slots.findViewById(R.id.txt_right).performClick();

        // Saving the slots starts the main screen again, carrying the complete_auth marker under
        // the "string" extra.
        Intent home = Screens.nextStarted();
        assertEquals(TabMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("complete_auth", home.getStringExtra("string"));
        JsonObject workTime = Backend.server().state().workTime;
        // Month and day are not zero-padded here: month 3, day 7 would read -3-7-, then period 1
        // and slot count 5.
        assertEquals("[\"" + day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth() + "-1-5\"]",
                workTime.getAsJsonArray("periods").toString());
        assertEquals(8, workTime.getAsJsonObject("upper").get("currentCount").getAsInt());
        // the service is open now: the main screen shows the appointments, and the server keeps
        // the clinic hours and the slots as set, for the next start
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Robolectric's activity manager is set to report the home intent's component as the top
        // running task before the intent is delivered.
        task.topActivity = home.getComponent();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Delivering the intent straight to the existing main activity and then idling lets it
        // rebuild its tabs; the first tab must now be the appointment list.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, home);
        Screens.idle();
        assertTrue(main.getCurrentActivity() instanceof AppointmentActivity);
        // The completed steps leave both setup flags set to 1 on the server.
        assertEquals(1, status().get("hasSettedAppointment").getAsInt());
        assertEquals(1, status().get("hasSettedHaoYuan").getAsInt());
    }
}
