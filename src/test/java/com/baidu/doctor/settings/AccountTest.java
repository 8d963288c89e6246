/*
 * Robolectric tests drive the account screens by tapping the app's views and check the toast, the
 * sign-in state and the screen that opens next. They cover the name row, logging out, changing the
 * password and resetting a forgotten one. The account tests reach their screen through
 * openAccount, and the reset test starts from the launcher. Each tap that starts a screen is
 * followed by Screens.follow, which returns that activity so the test can go on with it.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AccountManagerActivity;
import com.baidu.doctor.activity.ForgetPwdActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.ModifyPwdActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.SplashActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.views.TextTextArrow;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account screen from the settings: its name row, logging out, changing the password; and
 * the forgotten password from the sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AccountTest {

    /**
     * The password tests change the test backend's state, so it is reset after each test and the
     * next test starts from the same server data.
     */
    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * Signs in, opens settings, taps the account row and returns the account screen that tap
     * started.
     */
    private static AccountManagerActivity openAccount() {
        SettingActivity settings = SettingsScreens.openSettings();
        Screens.tap(settings, R.id.doctor_account_manage);
        return Screens.follow(AccountManagerActivity.class);
    }

    @Test
    public void logoutClearsTheSessionAndLocalDataAndRestartsAtTheSplash() {
        AccountManagerActivity account = openAccount();
        // The name row shows the signed-in account's name in its middle text.
        assertEquals("wangming", ((TextTextArrow) account.findViewById(R.id.doctor_account_name)).getMiddleText());
        // Patients must reach the local database first, so the empty check at the end shows that
        // logout removed them and not that they never arrived.
        Screens.waitUntil("the patients in the local database",
                () -> PatientCellDbHelper.getInstance().loadAll().size() > 0);

        Screens.tap(account, R.id.doctor_account_exit);
        // Logout asks for confirmation in a popup, and only tapping the button with this text goes
        // on.
        SettingsScreens.tapPopupButton("退出登录");

        // The session held by the SAPI account manager is gone as soon as logout is confirmed.
        assertFalse(SapiAccountManager.getInstance().isLogin());
        Screens.follow(SplashActivity.class);
        // Clearing is waited for rather than asserted at once, so it may finish after the splash
        // has opened.
        Screens.waitUntil("the local data cleared", () -> PatientCellDbHelper.getInstance().loadAll().isEmpty());
    }

    @Test
    public void changedPasswordAsksToSignInAgain() {
        AccountManagerActivity account = openAccount();
        Screens.tap(account, R.id.doctor_account_psw);
        ModifyPwdActivity modify = Screens.follow(ModifyPwdActivity.class);
        // The password form's fields carry SAPI tags rather than ids, so they are looked up by tag
        // in the window's view tree.
        View form = modify.getWindow().getDecorView();
        ((EditText) form.findViewWithTag(SapiWebView.TAG_PASSWORD)).setText("123456");
        ((EditText) form.findViewWithTag(SapiWebView.TAG_NEW_PASSWORD)).setText("654321");
        Screens.tap(form.findViewWithTag(SapiWebView.TAG_SUBMIT));

        // A successful change signs the user out and closes the form, and the toast asks them to
        // sign in again.
        assertEquals("密码修改成功，请重新登录", Screens.lastToast());
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetFromTheSignInPage() {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        // The sign-in button is on the last slide of the intro, so the test swipes there before
        // clicking it.
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        LoginActivity login = Screens.follow(LoginActivity.class);
        Screens.tap(login.getWindow().getDecorView().findViewWithTag(SapiWebView.TAG_FORGET_PWD));
        ForgetPwdActivity forget = Screens.follow(ForgetPwdActivity.class);

        // The reset form takes the account name and a new password, with no old password.
        View form = forget.getWindow().getDecorView();
        ((EditText) form.findViewWithTag(SapiWebView.TAG_ACCOUNT)).setText("wangming");
        ((EditText) form.findViewWithTag(SapiWebView.TAG_NEW_PASSWORD)).setText("654321");
        Screens.tap(form.findViewWithTag(SapiWebView.TAG_SUBMIT));

        assertEquals("密码修改成功", Screens.lastToast());
        // The reset screen closes after its success toast but, unlike the change, this test leaves
        // the sign-in state unchecked.
        assertTrue(forget.isFinishing());
    }
}
