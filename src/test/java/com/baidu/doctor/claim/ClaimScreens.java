package com.baidu.doctor.claim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorComfirmActivity;
import com.baidu.doctor.activity.ClaimDoctorUploadResActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's steps on the claim screens (which nothing in the program starts, so tests start them
 * by their intents after signing in).
 */
final class ClaimScreens {

    private ClaimScreens() {
    }

    /** The registration the server keeps for the signed-in user. */
    static JsonObject user() {
        return Backend.server().state().register.getAsJsonObject("user");
    }

    /** Taps the picture slot and hands the screen the picker's answer. */
    static void pick(Activity screen, View slot) {
        Screens.tap(slot);
        Screens.answerPicker(screen);
        Screens.idle();
    }

    /** Picks head, ID and certificate on the picture step and uploads them; returns the confirm screen. */
    static ClaimDoctorComfirmActivity uploadPictures(ClaimDoctorUploadResActivity upload) {
        pick(upload, upload.findViewById(R.id.upload_id_blank));
        pick(upload, upload.findViewById(R.id.upload_id));
        pick(upload, upload.findViewById(R.id.upload_certif));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(upload, R.id.upload_button);
        return Screens.follow(ClaimDoctorComfirmActivity.class);
    }

    /** Confirms the data and passes the phone check with the SMS code the server sent. */
    static void confirmWithPhone(Activity confirm, String phone) {
        Screens.tap(confirm, R.id.comfirm_button);
        Screens.waitUntil("the phone check", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.mobileEditText)).setText(phone);
        Screens.tap(check.findViewById(R.id.getCheckCodeTextView));
        JsonObject captchas = Backend.server().state().captchas;
        Screens.waitUntil("the SMS code", () -> captchas.has(phone));
        ((EditText) check.findViewById(R.id.checkCodeEditText)).setText(captchas.get(phone).getAsString());
        Screens.tap(check.findViewById(R.id.btnOK));
    }

    /** Whether a visible view under root shows exactly the text. */
    static boolean shows(View root, String text) {
        return Screens.find(root, text) != null;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
