/*
 * Robolectric tests exercise the developer tools that debug mode shows in settings. The developer
 * screen can save its host fields as the debug_host JSON or leave debug mode, and either way the
 * app restarts at the splash. The push test screen sends a new-info broadcast, and the
 * doctor_debug broadcast switches the debug log on and off. Two tests change the debug
 * preferences, and debugModeOn restores both of them after every test.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DevActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.SplashActivity;
import com.baidu.doctor.activity.TestPushActivity;
import com.baidu.doctor.debug.DebugHostConfig;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.baidu.doctordatasdk.log.Logger;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The developer screen from the settings (debug mode is on in these runs): hosts saved, debug mode
 * left; the push test screen and the debug-log broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class DevTest {

    /** Debug mode on again for the next test's start, which reads this preferences object too. */
    @After
    public void debugModeOn() {
        // The host JSON comes from the test support, so the next start's hosts match what the
        // tests expect.
        AppPreferences.getInstance().putString("debug_host", Backend.debugHostJson());
        AppPreferences.getInstance().setDebugSwitch(true);
    }

    @Test
    public void developerScreenSavesTheHostsIntoDebugHostAndRestarts() {
        // External storage is reported as mounted before the developer screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = SettingsScreens.openSettings();
        // The developer row is visible because these runs start with debug mode on.
        assertTrue(settings.findViewById(R.id.doctor_dev).isShown());
        Screens.tap(settings, R.id.doctor_dev);
        DevActivity dev = Screens.follow(DevActivity.class);
        assertFalse(dev.isFinishing());

        ((EditText) dev.findViewById(R.id.dev_sam_host_et)).setText("http://10.0.2.2:8080");
        ((EditText) dev.findViewById(R.id.dev_wise_host_et)).setText("http://10.0.2.2:8081");
        // The title bar's right text button saves the two host fields.
        Screens.tap(dev.getRightTextButton());

        // The saved JSON maps the first field to info.account and the second to info.passport. Its
        // extra is DOMAIN_QA, a value no field on the form supplies.
        DebugHostConfig saved = new Gson().fromJson(AppPreferences.getInstance().getString2("debug_host", ""),
                DebugHostConfig.class);
        assertEquals("http://10.0.2.2:8080", saved.info.account);
        assertEquals("http://10.0.2.2:8081", saved.info.passport);
        assertEquals("DOMAIN_QA", saved.info.extra);
        // The splash is looked for only after 600 ms of waiting, which leaves room for a delayed
        // restart.
        Screens.waitMillis(600);
        Screens.follow(SplashActivity.class);
    }

    @Test
    public void exitingDebugModeDropsTheHostsAndRestarts() {
        SettingActivity settings = SettingsScreens.openSettings();
        Screens.tap(settings, R.id.doctor_dev);
        DevActivity dev = Screens.follow(DevActivity.class);
        // The close button leaves debug mode.
        Screens.tap(dev, R.id.dev_close_btn);

        assertFalse(AppPreferences.getInstance().isDebugSwitch());
        // With null as the default, getting back "" shows that the key was kept and set to empty
        // rather than removed.
        assertEquals("", AppPreferences.getInstance().getString2("debug_host", null));
        Screens.follow(SplashActivity.class);
    }

    @Test
    public void testPushShowsAnEvaluationReminder() {
        // The push test screen is opened only after signing in.
        Screens.signIn();
        TestPushActivity push = Screens.launch(TestPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestPushActivity.class));
        Screens.tap(push, R.id.push_btn);

        Intent reminder = null;
        // Every broadcast the app sent is scanned, so when more than one matches, the last one is
        // the one checked.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.baidu.doctor.newInfo".equals(sent.getAction()) && sent.hasExtra("allNewInfo")) {
                reminder = sent;
            }
        }
        NewInfoReminder info = (NewInfoReminder) reminder.getSerializableExtra("allNewInfo");
        // The reminder in the broadcast carries one new evaluation.
        assertEquals(1, info.getEvaluation());
    }

    @Test
    public void debugBroadcastSwitchesTheDebugLog() {
        SettingActivity settings = SettingsScreens.openSettings();
        settings.sendBroadcast(new Intent("doctor_debug").putExtra("doctor_debug", "1"));
        // The receiver runs on the main looper, so the test idles before reading the results.
        Screens.idle();
        assertEquals(2, Logger.level);
        assertTrue(AppPreferences.getInstance().getDebugLog());

        // A value of "0" reverses the "1" above: the level goes back and the debug-log flag is
        // cleared.
        settings.sendBroadcast(new Intent("doctor_debug").putExtra("doctor_debug", "0"));
        Screens.idle();
        assertEquals(6, Logger.level);
        assertFalse(AppPreferences.getInstance().getDebugLog());
    }
}
