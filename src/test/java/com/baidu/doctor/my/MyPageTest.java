package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorCertActivity;
import com.baidu.doctor.activity.DoctorPersonalInfoActivity;
import com.baidu.doctor.activity.EvaluationActivity;
import com.baidu.doctor.activity.MyActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.CertificationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The "my" tab: the doctor's card from the server, and where the card and a row lead in each state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MyPageTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void cardShowsTheDoctorAndLeadsByCertificationState() {
        MyActivity my = MyScreens.myTab();
        List<String> texts = Screens.texts(my);
        assertTrue(texts.toString(), texts.contains("王明"));
        assertTrue(texts.toString(), texts.contains("心内科"));

        // certified: the card opens the personal info, for its result
        Screens.tap(my, R.id.doctor_personal_info);
        assertEquals(DoctorPersonalInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // and so does the data-integrity banner
        Screens.tap(my, R.id.data_integrity_tip);
        assertEquals(DoctorPersonalInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // and a row for certified doctors opens its screen
        Screens.tap(my, R.id.doctor_patient_evaluation);
        assertEquals(EvaluationActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // the outer config switches the invite-patient row's reward button on; it opens its page
        View reward = my.findViewById(R.id.invitate_patient).findViewById(R.id.new_text);
        assertEquals(View.VISIBLE, reward.getVisibility());
        // a small green button, as the red one: the 60 px drawable
        assertEquals(R.drawable.btn_green_60, shadowOf(reward.getBackground()).getCreatedFromResId());
        Screens.tap(reward);
        assertEquals(Backend.server().url() + "/wise/ylh/home", Screens.nextStarted().getStringExtra("webview_link"));

        // pending or refused: back to the certification form, from the "my" tab
        CertificationUtil.getInstance().setCertificateStatus(CertificationUtil.CertificateStatus.PendingCertification);
        Screens.tap(my, R.id.doctor_personal_info);
        Intent cert = Screens.nextStarted();
        assertEquals(DoctorCertActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals(705, cert.getIntExtra("activity_from", 0));
        Screens.tap(my, R.id.doctor_patient_evaluation);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // under review: only a tip
        CertificationUtil.getInstance().setCertificateStatus(CertificationUtil.CertificateStatus.Certificating);
        Screens.tap(my, R.id.doctor_personal_info);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
    }
}
