package com.baidu.doctor.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorStatusTabActivity;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The first tab of a doctor whose appointment service is not open yet: the page for the review
 * state, reapplying for the clinic service, and the complete-auth steps starting with clinic hours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DoctorStatusTabTest {

    @Before
    public void seed() {
        Backend.server().reset();
    }

    @After
    public void settle() {
        Main.settle();
    }

    private static JsonObject status() {
        return Backend.server().state().status;
    }

    private static DoctorStatusTabActivity statusTab() {
        TabMainActivity main = Screens.signIn();
        assertTrue(main.getCurrentActivity() instanceof DoctorStatusTabActivity);
        return (DoctorStatusTabActivity) main.getCurrentActivity();
    }

    @Test
    public void doctorInReviewSeesTheReviewPage() {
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

        tab.findViewById(R.id.btn0).performClick();
        Screens.waitUntil("the new application", () -> status().get("doctorAptStatus").getAsInt() == 3);
    }

    @Test
    public void completingTheAuthStartsWithTheClinicHours() {
        status().addProperty("hasSettedAppointment", 0);
        status().addProperty("hasSettedHaoYuan", 0);
        DoctorStatusTabActivity tab = statusTab();
        assertTrue(Screens.texts(tab).contains("设置出诊时间"));

        tab.findViewById(R.id.btn0).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(MyWorkTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("complete_auth", next.getStringExtra("from"));
        // clinic hours are not the last step: the extra slots follow
        assertEquals(false, next.getBooleanExtra("complete_auth_finish_page", true));
    }
}
