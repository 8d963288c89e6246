/*
 * Walks the older check-in wizard one step per test. Each step is launched with an intent shaped
 * like the one the step before builds, and each test asserts the next intent started plus what
 * reached the server. Picture slots go through pickAfterSample: first a sample screen started for
 * result, then the shared picture picker, then a wait for the upload's progress. Server state is
 * reset after each test.
 */
package com.baidu.doctor.oldinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.CommonShadeActivity;
import com.baidu.doctor.activity.CompleteAuthActivity;
import com.baidu.doctor.activity.DoctorInfoCheckIn;
import com.baidu.doctor.activity.DoctorMoreInfoCheckIn;
import com.baidu.doctor.activity.DoctorQualificationCheckIn;
import com.baidu.doctor.activity.TabShowHelpActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.ImageTextArrowForNewer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older check-in wizard, each step started by the intent the step before builds: name, ID,
 * phone with its SMS code and invite code; head picture, hospital, department and title; the
 * department phone in parts with the qualification picture; then the wait-for-review page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class CheckInTest {

    /**
     * The steps write the certification, doctor and qualification records into server state that
     * all tests share, so it is reset after each test.
     */
    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * Each wizard row is an ImageTextArrowForNewer, and its middle edit text holds the typed
     * value.
     */
    private static EditText field(Activity step, int row) {
        return ((ImageTextArrowForNewer) step.findViewById(row)).getMiddleEditText();
    }

    /** Taps the picture slot, goes on past the sample the step shows first, and picks a photo. */
    private static void pickAfterSample(Activity step, int slot) {
        // Tapping the slot first starts the sample screen for result, not the picker, so its
        // intent is read from the step's started-for-result queue.
        Screens.tap(step, slot);
        Intent sample = shadowOf(step).getNextStartedActivityForResult().intent;
        CommonShadeActivity shade = Screens.launch(CommonShadeActivity.class, sample);
        // The shade may finish by itself when launched; its button is pressed only if it is still
        // open.
        if (!shade.isFinishing()) {
            shade.findViewById(R.id.certificate_btn).performClick();
        }
        // Handing the shade's result back makes the step go on to the picker, which answerPicker
        // answers, before waitForProgress waits for the upload to end.
        Screens.returnResult(shade, step, sample);
        Screens.answerPicker(step);
        Screens.waitForProgress();
    }

    @Test
    public void firstStepHandsInNameIdAndCheckedPhone() {
        Screens.signIn();
        DoctorInfoCheckIn first = Screens.launch(DoctorInfoCheckIn.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorInfoCheckIn.class));
        field(first, R.id.doctorinfo_checkin_arrow_name).setText("李华");
        field(first, R.id.doctorinfo_checkin_arrow_id).setText("110101199001011234");
        field(first, R.id.doctorinfo_checkin_arrow_phone).setText("13912345678");
        // Sending the code stores it on the server under the phone number, and the wait polls
        // until it appears so the real code can be typed.
        Screens.tap(first, R.id.doctorinfo_checkin_sendverifycode);
        Screens.waitUntil("the SMS code", () -> Backend.server().state().captchas.has("13912345678"));
        ((EditText) first.findViewById(R.id.doctorinfo_checkin_et_verifycode))
                .setText(Backend.server().state().captchas.get("13912345678").getAsString());
        // The record button opens a dialog that takes the invite code.
        Screens.tap(first, R.id.doctorinfo_checkin_record);
        Dialog record = ShadowDialog.getLatestDialog();
        ((EditText) record.findViewById(R.id.confirm_content_edittext)).setText("YQ2016");
        record.findViewById(R.id.confirm_ok_btn).performClick();

        // Confirming hands in the first step's fields and starts the next step, whose intent is
        // checked for its target and the invite code.
        Screens.tap(first, R.id.doctorinfo_checkin_record_confirm);
        Intent next = Screens.nextStarted();
        assertEquals(DoctorMoreInfoCheckIn.class.getName(), next.getComponent().getClassName());
        assertEquals("YQ2016", next.getStringExtra("doctor_invite_code"));
        // The first step's fields arrive on the server under certification.doctorInfo.
        JsonObject handedIn = Backend.server().state().certification.getAsJsonObject("doctorInfo");
        assertEquals("李华", handedIn.get("name").getAsString());
        assertEquals("110101199001011234", handedIn.get("identification").getAsString());
        assertEquals("13912345678", handedIn.get("phone").getAsString());
    }

    @Test
    public void secondStepSavesHeadHospitalDepartmentAndTitle() {
        Screens.signIn();
        // The extras repeat what the first step passes on: name, ID, phone and invite code.
        DoctorMoreInfoCheckIn second = Screens.launch(DoctorMoreInfoCheckIn.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorMoreInfoCheckIn.class)
                        .putExtra("doctor_name", "李华").putExtra("doctor_id", "110101199001011234")
                        .putExtra("doctor_phone", "13912345678").putExtra("doctor_invite_code", "YQ2016"));
        pickAfterSample(second, R.id.upload_doctor_more_info_header_image_layout);
        field(second, R.id.upload_doctor_more_info_arrow_hospital).setText("市第二人民医院");
        field(second, R.id.upload_doctor_more_info_arrow_depart).setText("神经内科");
        // Tapping the title row starts something, which is cleared so nextStarted below sees only
        // the intent started by the complete button; the title saved is 住院医师.
        Screens.tap(second, R.id.upload_doctor_more_info_arrow_title);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Screens.tap(second, R.id.upload_doctor_more_info_complete);
        Intent next = Screens.nextStarted();
        assertEquals(DoctorQualificationCheckIn.class.getName(), next.getComponent().getClassName());
        JsonObject doctor = Backend.server().state().doctor;
        assertEquals("李华", doctor.get("name").getAsString());
        assertEquals("市第二人民医院", doctor.get("hospitalName").getAsString());
        assertEquals("神经内科", doctor.get("department").getAsString());
        assertEquals("住院医师", doctor.get("title").getAsString());
        // The invite code from the first step is saved on the doctor as sourceCode.
        assertEquals("YQ2016", doctor.get("sourceCode").getAsString());
        // stored checks that the head picture URL points at an image the server actually keeps.
        assertTrue(OldInfoScreens.stored(doctor.get("headPic").getAsString()));
    }

    @Test
    public void qualificationStepSubmitsPhoneAndPicture() {
        Screens.signIn();
        DoctorQualificationCheckIn third = Screens.launch(DoctorQualificationCheckIn.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorQualificationCheckIn.class)
                        .putExtra("activity_from", 51));
        ((EditText) third.findViewById(R.id.first_input)).setText("010");
        ((EditText) third.findViewById(R.id.second_input)).setText("66668888");
        pickAfterSample(third, R.id.first_pic_upload_layout);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Screens.tap(third, R.id.btn_submit);
        Intent next = Screens.nextStarted();
        assertEquals(CompleteAuthActivity.class.getName(), next.getComponent().getClassName());
        JsonObject submitted = Backend.server().state().aptCertification.getAsJsonObject("doctorInfo");
        // The department phone is typed in two parts and submitted joined by a hyphen: "010" and
        // "66668888" give "010-66668888".
        assertEquals("010-66668888", submitted.get("hospitalPhone").getAsString());
        assertTrue(OldInfoScreens.stored(submitted.get("occupationPic").getAsString()));
    }

    @Test
    public void completeAuthShowsTheReviewWaitedFor() {
        Screens.signIn();
        CompleteAuthActivity waiting = Screens.launch(CompleteAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteAuthActivity.class));
        // The page shows the wait-for-review status text.
        assertTrue(Screens.texts(waiting).contains(waiting.getString(R.string.verify_status_wait)));

        waiting.findViewById(R.id.btn0).performClick();
        Intent help = Screens.nextStarted();
        assertEquals(TabShowHelpActivity.class.getName(), help.getComponent().getClassName());
        // getIntExtra falls back to 0, so reading 1 proves the help screen was started with its
        // "from" extra set.
        assertEquals(1, help.getIntExtra("from", 0));
    }
}
