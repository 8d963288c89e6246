/*
 * Robolectric tests that sign in against the shared backend server, drive the tools screen and the
 * encyclopedia screen through Screens, and check toasts, started intents, loaded web view URLs and
 * the server's recorded state. Each test that needs other data edits Backend.server().state()
 * before it signs in or opens a screen, because the screens read that state from the server as
 * they load. resetBackend then puts the server back after every test.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaiKeThroughTrainActivity;
import com.baidu.doctor.activity.ToolActivity;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.activity.webview.MedicalAssisWebViewActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tools page with its hot words, the literature and the drug assistant, and the encyclopedia
 * entry: an e-mail submitted (an empty one refused), and a refusal the server reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ToolsAndBaikeTest {

    /**
     * Runs after every test: Backend.server() keeps one server for the whole JVM, so a changed
     * doctor, config or entry would otherwise carry into later tests.
     */
    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /**
     * Sets the doctor's flag before signing in, then opens the fourth tab (index 3). It waits
     * until the encyclopedia row is shown before tapping it, and follow fails if a screen other
     * than the encyclopedia screen is started.
     */
    private static BaiKeThroughTrainActivity openBaike() {
        Backend.server().state().doctor.addProperty("canUseBaike", true);
        Activity my = Screens.tab(Screens.signIn(), 3);
        Screens.waitUntil("the encyclopedia row", () -> my.findViewById(R.id.baike_through_train).isShown());
        Screens.tap(my, R.id.baike_through_train);
        return Screens.follow(BaiKeThroughTrainActivity.class);
    }

    @Test
    public void toolsPageShowsTheHotWordsAndTellsWhyTheDrugAssistantIsClosed() {
        Screens.signIn();
        // The tools screen is launched straight from an intent once the sign-in flow has finished,
        // not reached through a tab.
        ToolActivity tools = Screens.launch(ToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class));
        // The hot words come from the server asynchronously, so the test waits for one and then
        // checks the other without waiting again.
        Screens.waitUntil("the hot words", () -> Screens.texts(tools).contains("阿司匹林肠溶片"));
        assertTrue(Screens.texts(tools).contains("高血压指南"));

        // The config is left as reset, so the drug assistant is not enabled: the tap only gives a
        // toast.
        Screens.tap(tools, R.id.rl_tools_pharmacy);
        assertEquals("暂未开通", Screens.lastToast());
    }

    @Test
    public void literatureOpensTheConfiguredPage() {
        Screens.signIn();
        ToolActivity tools = Screens.launch(ToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class));
        Screens.tap(tools, R.id.rl_tools_literature);

        // nextStarted waits for the intent, and the page link comes in the webview_link extra as
        // the server URL plus a fixed image path.
        Intent page = Screens.nextStarted();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.server().url() + "/img/tip-document.png", page.getStringExtra("webview_link"));
    }

    @Test
    public void drugAssistantOpensTheConfiguredPageWithTheAppParameters() {
        // Turns the drug assistant on in the server's config and points its page at the server
        // before sign-in, so this time the tap opens the web page instead of the toast.
        JsonObject drug = Backend.server().state().config.getAsJsonObject("inner")
                .getAsJsonObject("confData").getAsJsonObject("drug");
        drug.addProperty("accessDrug", true);
        drug.addProperty("drugURL", Backend.server().url() + "/wise/drug/index");
        Screens.signIn();
        ToolActivity tools = Screens.launch(ToolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class));
        Screens.tap(tools, R.id.rl_tools_pharmacy);

        MedicalAssisWebViewActivity page = Screens.follow(MedicalAssisWebViewActivity.class);
        // The web view's shadow records the last URL it was told to load. Only the prefix and one
        // query parameter are checked, and the rest of the query is left open.
        String loaded = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Backend.server().url() + "/wise/drug/index?"));
        assertTrue(loaded, loaded.contains("term=android"));
    }

    @Test
    public void submittedMailAwaitsConfirmation() {
        BaiKeThroughTrainActivity baike = openBaike();
        // An empty address gives the input_email toast instead of a request. The filled address is
        // then sent, and the screen switches to the check-mail view.
        Screens.waitUntil("the mail form", () -> baike.findViewById(R.id.et_baike_email) != null);
        // an empty address does not go to the server
        Screens.tap(baike, R.id.btn_send_baike_email);
        assertEquals(baike.getString(R.string.input_email), Screens.lastToast());
        ((EditText) baike.findViewById(R.id.et_baike_email)).setText("wangming@example.com");
        Screens.tap(baike, R.id.btn_send_baike_email);

        Screens.waitUntil("the check-mail page", () -> baike.findViewById(R.id.tv_baike_checkmail_mail) != null);
        assertEquals("请您查看邮箱wangming@example.com",
                ((TextView) baike.findViewById(R.id.tv_baike_checkmail_mail)).getText().toString());
        // The server's entry shows that the submission reached it: status is 1 and mail holds the
        // address, not just a changed screen.
        JsonObject entry = Backend.server().state().baike;
        assertEquals(1, entry.get("status").getAsInt());
        assertEquals("wangming@example.com", entry.get("mail").getAsString());
    }

    @Test
    public void refusedEntryShowsTheReasonAndTheReviewDate() {
        // The entry is prepared before the screen opens, so its first load finds this status and
        // shows the fail view. That view puts the server's message and review date after fixed
        // prefixes.
        JsonObject entry = Backend.server().state().baike;
        entry.addProperty("status", 4);
        entry.addProperty("message", "执业信息不完整");
        entry.addProperty("reviewDate", "2023-11-20");
        BaiKeThroughTrainActivity baike = openBaike();
        Screens.waitUntil("the refusal", () -> baike.findViewById(R.id.tv_baike_fail_reason) != null);
        assertEquals("未通过原因:执业信息不完整",
                ((TextView) baike.findViewById(R.id.tv_baike_fail_reason)).getText().toString());
        assertEquals("审核日期:2023-11-20",
                ((TextView) baike.findViewById(R.id.tv_baike_fail_date)).getText().toString());
    }
}
