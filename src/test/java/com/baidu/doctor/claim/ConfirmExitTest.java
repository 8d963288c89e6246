/*
 * Drives the exit confirmation after signing in. The settings page is opened first so that a page
 * is still open when the logout happens. The confirmation's button is then found by its text and
 * tapped. The test expects the account manager to stop reporting a login, the splash screen to
 * start, and the earlier settings page to be finishing.
 */
package com.baidu.doctor.claim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.doctor.activity.ConfirmExitActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.SplashActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The exit confirmation of the first claim flow's "more" button: logging out ends the session,
 * closes the pages still open and restarts at the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ConfirmExitTest {

    @After
    public void resetBackend() {
        // The server's state is kept between tests, so it is restored after each one.
        Backend.server().reset();
    }

    @Test
    public void confirmedExitLogsOut() {
        Screens.signIn();
        SettingActivity settings = Screens.launch(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ConfirmExitActivity exit = Screens.launch(ConfirmExitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmExitActivity.class));
        Screens.tap(Screens.find(exit.getWindow().getDecorView(), "退出登录"));

        assertFalse(SapiAccountManager.getInstance().isLogin());
        Screens.follow(SplashActivity.class);
        assertTrue(settings.isFinishing());
    }
}
