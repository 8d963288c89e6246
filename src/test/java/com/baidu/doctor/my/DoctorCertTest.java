/*
 * Covers real-name certification for a doctor the server reports as not yet certified. The
 * certification helper seeds certifyStatus 0, signs in onto the certification screen and waits for
 * its load, and both tests start from it. One test taps next with nothing filled and expects the
 * name prompt in the tip dialog, while the server still reports no info. The other fills the name,
 * ID, phone with its SMS code, hospital and department through the one-line editor, and the
 * licence photo. It then expects the main screen, the submitted fields and the status raised to 2.
 */
package com.baidu.doctor.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseShortEditActivity;
import com.baidu.doctor.activity.DoctorCertActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.ImageTextArrowForNewer;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Real-name certification of a doctor who has not yet submitted it (sent here by the loading screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DoctorCertTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    private static DoctorCertActivity certification() {
        // Set before signing in, so the sign-in lands on this form, which signIn is asked to
        // expect.
        Backend.server().state().status.addProperty("certifyStatus", 0);
        DoctorCertActivity cert = Screens.signIn(DoctorCertActivity.class);
        Screens.waitForProgress();
        return cert;
    }

    private static String shownTip() {
        // Reads the most recent dialog only; it must be showing, so an older, dismissed tip cannot
        // pass.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        return ((TextView) tip.findViewById(R.id.dialog_tip_text)).getText().toString();
    }

    @Test
    public void emptyNameIsRefusedWithItsMessage() {
        DoctorCertActivity cert = certification();
        Screens.tap(cert, R.id.claim_baseinfo_btn_next);
        assertEquals("请输入真实姓名", shownTip());
        // infoExist stays 0, so nothing was submitted.
        assertEquals("0", Backend.server().state().certification.get("infoExist").getAsString());
    }

    @Test
    public void fullCertificationIsSubmittedForReview() {
        DoctorCertActivity cert = certification();
        ((ImageTextArrowForNewer) cert.findViewById(R.id.checkin_name)).getMiddleEditText().setText("张三");
        ((ImageTextArrowForNewer) cert.findViewById(R.id.checkin_id)).getMiddleEditText().setText("11010119900101123x");
        ((ImageTextArrowForNewer) cert.findViewById(R.id.checkin_phone)).getMiddleEditText().setText("13912345678");
        Screens.tap(cert, R.id.checkin_phone_code_verify_code_get);
        Screens.waitUntil("the SMS code", () -> Backend.server().state().captchas.has("13912345678"));
        ((TextView) cert.findViewById(R.id.checkin_phone_code_verify_code_edit))
                .setText(Backend.server().state().captchas.get("13912345678").getAsString());
        edit(cert, R.id.my_hospital_item, "市第一人民医院");
        edit(cert, R.id.my_depart_item, "心内科");

        Screens.tap(cert, R.id.checkin_physician_licence_view);
        Intent picking = Screens.nextStarted();
        // The picked photo goes back to the form, and waiting lets its upload finish before next
        // is tapped; the server later holds it as certificatePic.
        Screens.returnResult(MyScreens.pickPhoto(picking), cert, picking);
        Screens.waitForProgress();

        Screens.tap(cert, R.id.claim_baseinfo_btn_next);
        Screens.waitUntil("the main screen", cert::isFinishing);
        assertEquals(TabMainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        JsonObject submitted = Backend.server().state().certification.getAsJsonObject("doctorInfo");
        assertEquals("张三", submitted.get("name").getAsString());
        // The ID was typed with a lowercase x and is expected in uppercase on the server, so it is
        // converted before it is sent.
        assertEquals("11010119900101123X", submitted.get("identification").getAsString());
        assertEquals("市第一人民医院", submitted.get("hospitalName").getAsString());
        assertFalse(submitted.get("certificatePic").getAsString().isEmpty());
        assertEquals(2, Backend.server().state().status.get("certifyStatus").getAsInt());
    }

    /** Fills the hospital or department row through its one-line editor. */
    private static void edit(DoctorCertActivity cert, int row, String value) {
        Screens.tap(cert, row);
        Intent editing = Screens.nextStarted();
        BaseShortEditActivity edit = Screens.launch(BaseShortEditActivity.class, editing);
        ((SuggestionAutoComplete) edit.findViewById(R.id.short_edit_auto)).setText(value);
        // Clicking the left button ends the editor, and its result is then returned to the form
        // with the intent that opened it.
        edit.getLeftButton().performClick();
        Screens.returnResult(edit, cert, editing);
    }
}
