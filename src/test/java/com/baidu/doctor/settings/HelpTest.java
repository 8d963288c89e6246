/*
 * Robolectric tests cover help and feedback. Each one signs in, reaches a screen and checks what
 * that screen starts, shows, loads or sends to the test backend. Screens opened by a tap are found
 * by draining the started activities until the wanted class comes up. Screens opened directly get
 * their intent from intent(). The feedback test leaves its text in the server state, so the
 * backend is reset after every test.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.CommonShadeActivity;
import com.baidu.doctor.activity.FeedbackActivity;
import com.baidu.doctor.activity.HelpActivity;
import com.baidu.doctor.activity.NoNetworkActivity;
import com.baidu.doctor.activity.TabShowHelpActivity;
import com.baidu.doctor.fragment.TabShowHelpAppointmentFragment;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;

/**
 * Help and feedback: the feedback SDK's form from the "my" tab, the feedback screen sending its
 * text to the backend, the help and no-network pages, the help overlays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HelpTest {

    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * An explicit intent for the given screen, built on the application context.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void helpAndFeedbackRowOpensTheFeedbackForm() {
        // Tab 3 is the "my" tab.
        Activity my = Screens.tab(Screens.signIn(), 3);
        Screens.tap(my, R.id.help_and_feedback);
        Intent form;
        // Sign-in starts other activities too, so they are skipped until the feedback SDK's own
        // activity comes up. That activity is a different class from the app's FeedbackActivity,
        // which is why its full name is used.
        do {
            form = Screens.nextStarted();
        } while (!com.baidu.ufosdk.FeedbackActivity.class.getName().equals(form.getComponent().getClassName()));
        // A default of 0 means the check fails if the row leaves out the channel extra.
        assertEquals(1, form.getIntExtra("feedback_channel", 0));
    }

    @Test
    public void feedbackScreenSendsTheTextAndCloses() {
        Screens.signIn();
        FeedbackActivity feedback = Screens.launch(FeedbackActivity.class, intent(FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.my_feedback_et)).setText("希望增加夜间模式");
        // The counter text under the field changes as the note is typed.
        assertTrue(Screens.texts(feedback).contains("还可以输入292字"));
        Screens.tap(feedback, R.id.my_feedback_submit_btn);

        // Sending is waited for through the screen finishing, and only then are the toast and the
        // server checked.
        Screens.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", Screens.lastToast());
        // The backend keeps each piece of feedback as a JSON object, and the first one's content
        // is the typed text.
        assertEquals("希望增加夜间模式",
                Backend.server().state().feedback.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void helpPageOpensAtTheAnchor() {
        Screens.signIn();
        HelpActivity help = Screens.launch(HelpActivity.class, intent(HelpActivity.class).putExtra("anchor", "#faq"));
        WebView page = (WebView) help.findViewById(R.id.webHelp);
        // The loaded URL is the server URL, then /sam/declaration/help, then the anchor extra, for
        // example "#faq".
        assertEquals(Backend.server().url() + "/sam/declaration/help#faq", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noNetworkPageComesWithTheApp() throws IOException {
        Screens.signIn();
        NoNetworkActivity noNetwork = Screens.launch(NoNetworkActivity.class, intent(NoNetworkActivity.class));
        WebView page = (WebView) noNetwork.findViewById(R.id.content);
        // The page is loaded from the app's assets rather than from the server.
        assertEquals("file:///android_asset/html/no_network.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = noNetwork.getAssets().open("html/no_network.html")) {
            // read() returns -1 on an empty stream, so a positive first byte shows the asset
            // exists and is not empty.
            assertTrue(html.read() > 0);
        }
    }

    @Test
    public void appointmentHelpShowsItsPageAndClosesWithoutItsImage() {
        Screens.signIn();
        TabShowHelpActivity help = Screens.launch(TabShowHelpActivity.class,
                intent(TabShowHelpActivity.class).putExtra("from", 1));
        assertNotNull(help.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(help.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof TabShowHelpAppointmentFragment);
        // the configured help image is not on the server
        Screens.waitUntil("the page closed", help::isFinishing);
    }

    @Test
    public void myTabHelpOverlayTakesTwoTapsAndIgnoresBack() {
        // Opening the "my" tab starts the help overlay.
        Screens.tab(Screens.signIn(), 3);
        CommonShadeActivity shade;
        Intent next;
        // Activities started before the overlay are skipped, and the overlay's intent is then
        // launched by hand.
        do {
            next = Screens.nextStarted();
        } while (!CommonShadeActivity.class.getName().equals(next.getComponent().getClassName()));
        shade = Screens.launch(CommonShadeActivity.class, next);
        // The overlay ignores back, so it stays open.
        shade.onBackPressed();
        assertFalse(shade.isFinishing());

        // The first tap keeps the overlay open, the second closes it with result code 22.
        shade.findViewById(R.id.patient_center_shade_rl).performClick();
        assertFalse(shade.isFinishing());
        shade.findViewById(R.id.patient_center_shade_rl).performClick();
        assertTrue(shade.isFinishing());
        assertEquals(22, shadowOf(shade).getResultCode());
    }
}
