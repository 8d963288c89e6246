package com.baidu.doctor.oldinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.sapi2.SapiAccountManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import backend.State;

/**
 * A signed-in start for the older profile editors and the check-in wizard (which nothing in the
 * program starts, so tests start them by their intents), and the user's gestures on them.
 */
final class OldInfoScreens {

    private OldInfoScreens() {
    }

    static State server() {
        return Backend.server().state();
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

    /** The signed-in doctor's profile as the app loads it, kept under the passport uid (the "myinfo" extra). */
    static MyInfoResponse myInfo() {
        AtomicReference<MyInfoResponse> loaded = new AtomicReference<>();
        DoctorDataManager.getInstance().fetchMyInfo(null, new ApiRequest.ResultCallback<MyInfoResponse>() {
            @Override
            public void onSuccess(MyInfoResponse data) {
                loaded.set(data);
            }

            @Override
            public void onError(int code, Object msg) {
                throw new AssertionError("profile: " + msg);
            }
        });
        Screens.waitUntil("the profile", () -> loaded.get() != null);
        loaded.get().setPassId(SapiAccountManager.getInstance().getSession().uid);
        return loaded.get();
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

    /**
     * Answers the picture picker the screen started last with a JPEG in the app's files (its big
     * and small paths, as the picker leaves them) and waits for the upload that follows.
     */
    static void answerPicker(Activity screen) {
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
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("big", file.getPath()).putExtra("small", file.getPath()));
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.waitUntil("the upload", () -> !progress.isShowing());
    }

    /** Whether the server keeps the image it serves at url. */
    static boolean stored(String url) {
        return url != null && url.contains(State.IMAGE_PATH)
                && server().images.containsKey(url.substring(url.indexOf(State.IMAGE_PATH) + State.IMAGE_PATH.length()));
    }
}
