/*
 * Walks the appointment-qualification form end to end against the fake server. The server is first
 * seeded with apt status 1 and two refusal reasons. After sign-in the form is opened, and its
 * prefilled phone and refusal rows are checked. The licence photo and the title are then set
 * through their child screens: each is started by a tap, captured as the next started intent and
 * answered with that child's result. Submitting must finish the form and start the main screen.
 * The server must then hold the submitted title, the phone and a non-empty licence picture, with
 * the status raised to 2.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorAptCertActivity;
import com.baidu.doctor.activity.MyBasePicUpdateActivity;
import com.baidu.doctor.activity.MyEditWorkLicenseActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Appointment-qualification certification: prefilled phone, the refusals before, licence photo and title, submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AptCertTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    @Test
    public void qualificationIsSubmittedForReview() {
        // Both seeds are set before the form is launched, so its first load sees the earlier
        // status and the refusal reasons.
        Backend.server().state().status.addProperty("doctorAptStatus", 1);
        // The reasons use unquoted keys and single quotes, which JsonParser accepts because it
        // parses leniently.
        Backend.server().state().aptCertification.add("refuseInfo",
                new JsonParser().parse("{occupationPic: '执业证照片模糊', titlePic: '职称照片不全'}"));
        TabMainActivity main = Screens.signIn();
        // as the certification status page's button opens it
        DoctorAptCertActivity apt = Screens.launch(DoctorAptCertActivity.class,
                new Intent(main, DoctorAptCertActivity.class).putExtra("activity_from", 60));
        Screens.waitForProgress();
        // The field holds only the local number; the submission at the end is expected to carry it
        // with the area code, as 010-12345678.
        assertEquals("12345678", ((EditText) apt.findViewById(R.id.checkin_telephone_code)).getText().toString());
        // each refusal of the review before shows under its own row
        assertEquals("执业证照片模糊", ((TextView) apt.findViewById(R.id.tv_qualificationinfo_wronglicence_info)).getText().toString());
        assertEquals("职称照片不全", ((TextView) apt.findViewById(R.id.tv_qualificationinfo_wrongtitle_info)).getText().toString());

        // the licence photo
        Screens.tap(apt, R.id.my_work_cert_item);
        // The starting intent is kept so the licence screen's result can later be handed back
        // against the same request.
        Intent licensing = Screens.nextStarted();
        MyEditWorkLicenseActivity licence = Screens.launch(MyEditWorkLicenseActivity.class, licensing);
        licence.findViewById(R.id.my_license_pic1).performClick();
        Intent picking = Screens.nextStarted();
        Screens.returnResult(MyScreens.pickPhoto(picking), licence, picking);
        Screens.waitForProgress();
        // The back press ends the licence screen, and only then is its result passed to the form.
        licence.onBackPressed();
        Screens.returnResult(licence, apt, licensing);

        // a resident's title needs no certificate picture
        Screens.tap(apt, R.id.my_doctor_title_item);
        Intent titling = Screens.nextStarted();
        MyBasePicUpdateActivity title = Screens.launch(MyBasePicUpdateActivity.class, titling);
        title.findViewById(R.id.title_radio_1).performClick();
        title.onBackPressed();
        Screens.returnResult(title, apt, titling);

        Screens.tap(apt, R.id.claim_title_btn_next);
        Screens.waitUntil("the main screen", apt::isFinishing);
        Intent home = Screens.nextStarted();
        assertEquals(TabMainActivity.class.getName(), home.getComponent().getClassName());
        JsonObject submitted = Backend.server().state().aptCertification.getAsJsonObject("doctorInfo");
        assertEquals("住院医师", submitted.get("title").getAsString());
        assertEquals("010-12345678", submitted.get("hospitalPhone").getAsString());
        assertFalse(submitted.get("occupationPic").getAsString().isEmpty());
        assertEquals(2, Backend.server().state().status.get("doctorAptStatus").getAsInt());
    }
}
