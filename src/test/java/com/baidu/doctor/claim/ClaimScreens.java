package com.baidu.doctor.claim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorComfirmActivity;
import com.baidu.doctor.activity.ClaimDoctorUploadResActivity;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signed-in start for the claim screens (which nothing in the program starts, so tests start
 * them by their intents), and the user's gestures on them.
 */
final class ClaimScreens {

    private ClaimScreens() {
    }

    /** The registration the server keeps for the signed-in user. */
    static JsonObject user() {
        return Backend.server().state().register.getAsJsonObject("user");
    }

    /** Launcher, slides, sign-in and loading up to the main screen. */
    static void signIn() {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        Screens.signIn(Screens.follow(LoginActivity.class), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        Screens.follow(TabMainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Taps the view, past the app's guard against a second tap within half a second. */
    static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        Screens.idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Taps the picture slot and hands the screen the picker's answer: a JPEG in the app's files as
     * the picker leaves it (its big and small paths).
     */
    static void pick(Activity screen, View slot) {
        tap(slot);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "picked-" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3388CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Intent picked = new Intent().putExtra("big", file.getPath()).putExtra("small", file.getPath());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, picked);
        Screens.idle();
    }

    /** Picks head, ID and certificate on the picture step and uploads them; returns the confirm screen. */
    static ClaimDoctorComfirmActivity uploadPictures(ClaimDoctorUploadResActivity upload) {
        pick(upload, upload.findViewById(R.id.upload_id_blank));
        pick(upload, upload.findViewById(R.id.upload_id));
        pick(upload, upload.findViewById(R.id.upload_certif));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(upload, R.id.upload_button);
        return Screens.follow(ClaimDoctorComfirmActivity.class);
    }

    /** Confirms the data and passes the phone check with the SMS code the server sent. */
    static void confirmWithPhone(Activity confirm, String phone) {
        tap(confirm, R.id.comfirm_button);
        Screens.waitUntil("the phone check", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.mobileEditText)).setText(phone);
        tap(check.findViewById(R.id.getCheckCodeTextView));
        JsonObject captchas = Backend.server().state().captchas;
        Screens.waitUntil("the SMS code", () -> captchas.has(phone));
        ((EditText) check.findViewById(R.id.checkCodeEditText)).setText(captchas.get(phone).getAsString());
        tap(check.findViewById(R.id.btnOK));
    }

    /** The text of the app's toast shown last (ToastUtil shows it in its own view). */
    static String toast() {
        Screens.idle();
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The first visible view under root that shows exactly the text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a visible view under root shows exactly the text. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
