package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.AboutActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.activity.VersionInfoActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.AppPreferences;
import com.google.gson.JsonObject;

import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The about screen from the settings: hotline and e-mail, the manual update check against the
 * client-update stand-in (which asks the backend stand-in), a forced update, and the logo taps
 * that switch debug mode on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AboutUpdateTest {

    @Before
    public void pointUpdaterAtBackend() {
        // the app names no update server of its own: the client-update SDK knows it
        ClientUpdater.setCheckUrl(Backend.server().url() + "/clientupdate/check");
    }

    @After
    public void reset() {
        // setCheckUrl is called on the class itself, so the URL is cleared here to keep it from
        // carrying into the next test.
        ClientUpdater.setCheckUrl(null);
        Backend.server().reset();
    }

    private static AboutActivity openAbout(TabMainActivity main) {
        // Tab 3 holds the doctor's settings entry, which leads to the about screen.
        Screens.tap(Screens.tab(main, 3), R.id.doctor_setting);
        SettingActivity settings = Screens.follow(SettingActivity.class);
        Screens.tap(settings, R.id.doctor_about);
        return Screens.follow(AboutActivity.class);
    }

    private static void release(String isForce) {
        State state = Backend.server().state();
        // These 18 bytes are no Android package, so any download of them fails the verification.
        byte[] apk = "not a real package".getBytes(StandardCharsets.UTF_8);
        // The file is served under IMAGE_PATH by its name, and downurl below points at that path.
        state.images.put("doctor-3.1.0.apk", new State.Image("application/vnd.android.package-archive", apk));
        JsonObject release = state.release;
        // The app's own package name, so the release matches the installed app.
        release.addProperty("packagename", RuntimeEnvironment.getApplication().getPackageName());
        release.addProperty("vername", "3.1.0");
        release.addProperty("downurl", Backend.server().url() + State.IMAGE_PATH + "doctor-3.1.0.apk");
        // The size is sent as a string of the byte count, "18".
        release.addProperty("size", String.valueOf(apk.length));
        release.addProperty("isforce", isForce);
        // Notes are separated by "|"; the dialog shows them as numbered lines, "1." and "2.".
        release.addProperty("changelog", "修复已知问题|新增工具箱");
    }

    private static AlertDialog waitForDialog() {
        // Polls until an alert dialog exists and then returns the latest one.
        Screens.waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aboutShowsTheHotlineAndTheManualCheckFindsNoUpdate() {
        AboutActivity about = openAbout(Screens.signIn());
        assertEquals("客服电话: 400-000-0000", ((TextView) about.findViewById(R.id.about_phone)).getText().toString());
        assertEquals("客服邮箱: help@example.com", ((TextView) about.findViewById(R.id.about_email)).getText().toString());

        Screens.tap(about, R.id.check_update);
        // With no release set, the check answers with the already-latest toast.
        Screens.waitUntil("the answer", () -> "已是最新版本".equals(Screens.lastToast()));
    }

    @Test
    public void manualCheckOffersTheNewerReleaseWithItsNotes() {
        release("0");
        AboutActivity about = openAbout(Screens.signIn());
        Screens.tap(about, R.id.check_update);

        AlertDialog dialog = waitForDialog();
        assertEquals("发现新版本：3.1.0\n1.修复已知问题\n2.新增工具箱", shadowOf(dialog).getMessage().toString());
        // Even an update that is not forced cannot be cancelled, and its positive button is the
        // download.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("下载", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void forcedUpdateCannotBeDismissedClosesTheAppAndChecksTheDownload() {
        release("1");
        // The download needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TabMainActivity main = Screens.signIn();
        AboutActivity about = openAbout(main);
        Screens.tap(about, R.id.check_update);

        AlertDialog dialog = waitForDialog();
        // A back press leaves the forced dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        // the main screen closes, the download runs with a notification, and the file that came
        // down is no package of this app
        assertTrue(main.isFinishing());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls all notifications for the check-failed text; String.valueOf turns a missing
        // content text into "null" instead of throwing.
        Screens.waitUntil("the download checked", () -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if ("下载完成,校验失败".equals(String.valueOf(shadowOf(n).getContentText()))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void elevenLogoTapsAndTheCodeSwitchDebugModeOn() {
        AboutActivity about = openAbout(Screens.signIn());
        // The switch starts off, so the assertion below can only pass if the code turns it on.
        AppPreferences.getInstance().setDebugSwitch(false);
        // Eleven logo taps open the code dialog.
        for (int i = 0; i < 11; i++) {
            about.findViewById(R.id.doctor_logo).performClick();
        }
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_edit)).setText(" qadebug ");
        dialog.findViewById(R.id.edit_ok_btn).performClick();
        assertTrue(AppPreferences.getInstance().isDebugSwitch());
        assertEquals("welcome!", Screens.lastToast());
    }

    @Test
    public void versionScreenChecksAndMarksTheNewVersion() {
        release("0");
        Screens.signIn();
        // The version screen is built directly and set up through create, start and resume.
        ActivityController<VersionInfoActivity> screen = Robolectric.buildActivity(VersionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VersionInfoActivity.class)).setup();
        VersionInfoActivity version = screen.get();
        // the "check for a new version" row around the badge
        Screens.tap((View) version.findViewById(R.id.imageNewVersion).getParent());

        AlertDialog dialog = waitForDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本：3.1.0"));
        dialog.dismiss();
        // Pausing and resuming lets the screen show the new-version badge after the check.
        screen.pause().resume();
        assertTrue(version.findViewById(R.id.imageNewVersion).isShown());
    }
}
