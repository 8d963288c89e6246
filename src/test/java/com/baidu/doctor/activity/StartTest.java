package com.baidu.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.sapi2.SapiWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start through the real activities against the backend stand-in: launcher, slides, sign-in,
 * loading and the main tab screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class StartTest {

    @Before
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * Swipes to the last slide before tapping the register-or-login button, as the start walk
     * does, then follows to the sign-in screen that the tap starts.
     */
    private static LoginActivity toLogin() {
        Screens.launchLauncher();
        SlideActivity slide = Screens.follow(SlideActivity.class);
        Screens.swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        return Screens.follow(LoginActivity.class);
    }

    private static TabMainActivity signInToMain() {
        Screens.signIn(toLogin(), "wangming", "123456");
        Screens.follow(LoadingActivity.class);
        TabMainActivity main = Screens.follow(TabMainActivity.class);
        // Returns only once the unprocessed list on the first tab has a row, so callers read
        // loaded data rather than a list still being fetched.
        Screens.waitUntil("the first tab's data",
                () -> Screens.listRows(main.getCurrentActivity(), R.id.undealListView) > 0);
        return main;
    }

    @Test
    public void signInReachesMainScreenWithAppointmentsFromBackend() {
        TabMainActivity main = signInToMain();
        // Tab 0 holds the appointment screen, whose unprocessed list carries the seeded patient.
        assertTrue(main.getCurrentActivity() instanceof AppointmentActivity);
        // the seeded appointment not yet handled
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("张伟"));
    }

    @Test
    public void tabsSwitchToTheirScreens() {
        TabMainActivity main = signInToMain();
        Class<?>[] screens = {ConversationListActivity.class, MessageActivity.class, MyActivity.class,
                AppointmentActivity.class};
        // Each tabs[i] pairs with screens[i]. The order ends on tab 0, so switching back to the
        // first tab after leaving it is checked too.
        int[] tabs = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.getTabHost().getTabWidget().getChildAt(tabs[i]).performClick();
            // Lets the pending main-thread work of the tab click run before the current tab and
            // its activity are read.
            Screens.idle();
            assertEquals(tabs[i], main.getTabHost().getCurrentTab());
            assertEquals(screens[i], main.getCurrentActivity().getClass());
        }
    }

    @Test
    public void signInWithoutPasswordStaysOnLoginWithItsMessage() {
        LoginActivity login = toLogin();
        Screens.signIn(login, "wangming", "");
        // The page shows its own message in a view found by the SapiWebView message tag. The app's
        // toast is read only after idle has run the pending work.
        assertEquals("请输入密码", ((TextView) login.getWindow().getDecorView()
                .findViewWithTag(SapiWebView.TAG_MESSAGE)).getText().toString());
        Screens.idle();
        assertEquals("登录失败(2)", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tv)).getText().toString());
        assertFalse(login.isFinishing());
        // A failed sign-in must leave the sign-in screen open and start no other activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void doctorNotYetCertifiedIsRoutedToCertification() {
        Backend.server().state().status.addProperty("certifyStatus", 0);
        try {
            Screens.signIn(toLogin(), "lihua", "123456");
            Screens.follow(LoadingActivity.class);
            // Takes the intent that the loading screen starts without following it, so its target
            // and extras can be checked.
            Intent next = Screens.nextStarted();
            assertEquals(DoctorCertActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(702, next.getIntExtra("activity_from", 0));
        } finally {
            Backend.server().state().status.addProperty("certifyStatus", 5);
        }
    }
}
