package com.baidu.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AddPatientActivity;
import com.baidu.doctor.activity.InputPatientPhoneActivity;
import com.baidu.doctor.activity.InputPatientPhoneResultActivity;
import com.baidu.doctor.activity.PatientActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inviting patients from the conversation list's menu: the doctor's card with the QR code of the
 * invite link, shared to WeChat; an invitation by SMS to a phone number; the same by the older
 * add-patient screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class PatientInviteTest {

    @After
    public void finish() {
        PatientScreens.finish();
    }

    /**
     * Signs in, switches to tab 1 (the conversation list), opens the title button's menu and
     * follows the screen its first entry starts.
     */
    private static PatientActivity openInvite() {
        Activity conversations = Screens.tab(PatientScreens.signIn(), 1);
        // a first-use help shade the main screen may have opened is put aside
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(conversations, R.id.btn_right);
        PatientScreens.tapMenuItem(0);
        return Screens.follow(PatientActivity.class);
    }

    @Test
    public void cardShowsTheQrCodeOfTheInviteLinkAndSharesTheLink() {
        // WeChat is registered as an installed package so the share offers it; the first share
        // target is then expected to send to this package.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PatientActivity invite = openInvite();
        // The share link sits in the doctor's "ylh" object and must reach the invite screen as its
        // "share" extra.
        String share = Backend.server().state().doctor.getAsJsonObject("ylh").get("share").getAsString();
        assertEquals(share, invite.getIntent().getStringExtra("share"));
        assertTrue(Screens.texts(invite).contains("王明"));
        String main = Backend.server().state().doctor.getAsJsonObject("ylh").get("main").getAsString();
        // The QR image must encode the "main" link, which is a different field from the shared
        // link.
        assertEquals(main, Screens.qrText((ImageView) invite.findViewById(R.id.qrcode_iv)));

        Screens.tap(invite, R.id.share_qrcode);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView targets = (GridView) ((ViewGroup) popup.getContentView()).findViewById(R.id.share_grid_view);
        // Clicks the first target of the share grid in the popup; idle lets the click's work run
        // before the started intent is read.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        Screens.idle();

        Intent sent = Screens.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text ends with the share link; on failure the message shows the whole text.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(share));
    }

    @Test
    public void phoneNumberGetsAnInvitationBySms() {
        PatientActivity invite = openInvite();
        Screens.tap(invite, R.id.p_top_right);
        EditText phone = (EditText) invite.findViewById(R.id.add_patient_phone_edit);

        // Ten digits leave the add button disabled, while the eleven digits below are accepted.
        phone.setText("1391234567");
        assertFalse(invite.findViewById(R.id.add_patient_add_btn).isEnabled());
        phone.setText("13912345678");
        Screens.tap(invite, R.id.add_patient_add_btn);
        // Sending is asynchronous, so the test waits for the backend to record exactly one
        // invitation.
        Screens.waitUntil("the invitation sent", () -> Backend.server().state().invites.size() == 1);

        JsonObject sms = Backend.server().state().invites.get(0).getAsJsonObject();
        assertEquals("13912345678", sms.get("phone").getAsString());
        // This path records type 2, where the older screens below record type 1.
        assertEquals(2, sms.get("type").getAsInt());
        // After a successful send the phone field is emptied.
        Screens.waitUntil("the field cleared", () -> phone.getText().length() == 0);
    }

    @Test
    public void olderAddPatientScreenInvitesByPhoneAndShowsTheResult() {
        PatientScreens.signIn();
        // Start requests left over from sign-in are dropped, so that the screens followed below
        // are the ones this test starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The older add-patient screen is launched directly, without going through a menu.
        AddPatientActivity add = Screens.launch(AddPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class));

        Screens.tap(add, R.id.add_patient_phone);
        InputPatientPhoneActivity input = Screens.follow(InputPatientPhoneActivity.class);
        ((EditText) input.findViewById(R.id.add_patient_phone_edit)).setText("13812345678");
        Screens.tap(input, R.id.add_patient_add_btn);

        // The invitation is read without waiting, because it counts as stored once the result
        // screen has started.
        Screens.follow(InputPatientPhoneResultActivity.class);
        JsonObject sms = Backend.server().state().invites.get(0).getAsJsonObject();
        assertEquals("13812345678", sms.get("phone").getAsString());
        assertEquals(1, sms.get("type").getAsInt());
    }
}
