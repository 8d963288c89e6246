package com.baidu.doctor.my;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.MyActivity;
import com.baidu.doctor.activity.SelectPicPopupActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.State;

/** The ways into the "my" tab's screens from a signed-in start, and the user's taps on them. */
final class MyScreens {

    private MyScreens() {
    }

    static State server() {
        return Backend.server().state();
    }

    /** Launcher, slides and sign-in; returns the screen the loading screen goes on to. */
    static Activity signIn(Class<? extends Activity> after) {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        Screens.signIn(Screens.follow(LoginActivity.class), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        return Screens.follow(after);
    }

    /** Signs in and opens the "my" tab. */
    static MyActivity myTab() {
        return myTab((TabMainActivity) signIn(TabMainActivity.class));
    }

    /** Opens the "my" tab of the main screen (the first-visit help shade it starts is put aside). */
    static MyActivity myTab(TabMainActivity main) {
        Screens.waitUntil("the main screen's tabs", () -> main.getTabHost().getTabWidget().getTabCount() == 4);
        main.getTabHost().getTabWidget().getChildAt(3).performClick();
        Screens.idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (MyActivity) main.getCurrentActivity();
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

    /** Hands the result the started screen finished with back to the screen that started it. */
    static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.idle();
    }

    /** Waits until the progress dialog shown last goes away (a load, or the upload of a picture). */
    static void waitForProgress() {
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.waitUntil("the progress dialog to close", () -> !progress.isShowing());
    }

    /** The text of the app's toast shown last (ToastUtil shows it in its own view). */
    static String toast() {
        Screens.idle();
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * Picks a photo in the picture picker the screen started: storage allowed, a JPEG chosen in
     * the gallery; returns the picker once it has finished with its result.
     */
    static SelectPicPopupActivity pickPhoto(Intent pickerIntent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelectPicPopupActivity picker = Screens.launch(SelectPicPopupActivity.class, pickerIntent);
        picker.findViewById(R.id.btn_pick_photo).performClick();
        Screens.idle();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(app))));
        Screens.idle();
        // a crop (asked for head and certificate pictures) is left as the crop screen wrote it
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        Screens.waitUntil("the compressed photo", picker::isFinishing);
        shadowOf(app).clearNextStartedActivities();
        return picker;
    }

    /** A small JPEG in the app's files, as a gallery holds it. */
    private static File photo(Application app) {
        File file = new File(app.getFilesDir(), "gallery-" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3388CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
