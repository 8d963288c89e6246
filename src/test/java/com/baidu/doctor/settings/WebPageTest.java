/*
 * Robolectric tests of the app's web pages; each checks either what a web view loads or which
 * screen a page starts. openAgreement reaches the agreement page through settings and about.
 * clickLink hands a URL straight to that page's web view client, so commands, share metadata and
 * outside links are tested without a real page being loaded. The promotion and campaign tests put
 * an image and config entries into the server state before signing in. resetBackend puts the
 * server back after each test.
 */
package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.OperationDetailActivity;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.AboutActivity;
import com.baidu.doctor.activity.AppointmentActivity;
import com.baidu.doctor.activity.ConsultSettingActivity;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.OperationActivity;
import com.baidu.doctor.activity.PersonalWalletActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.activity.webview.DynamicThemeWebViewActivity;
import com.baidu.doctor.activity.webview.OperationWebViewActivity;
import com.baidu.doctor.dialog.FloatingDialog;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.BannerActionHandler;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;

import backend.State;

/**
 * Web pages: the agreement page from the about screen, the bddoctor:// commands a page sends and
 * its share, a banner's theme page, the floating promotion, the operation splash with its page and
 * the operation detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WebPageTest {

    /**
     * The JVM has only one server, so the images, config entries and reports a test adds must be
     * cleared before the next test runs.
     */
    @After
    public void resetBackend() {
        Backend.server().reset();
    }

    /** The agreement page, opened from the about screen. */
    private static BaseWebviewActivity openAgreement() {
        SettingActivity settings = SettingsScreens.openSettings();
        Screens.tap(settings, R.id.doctor_about);
        AboutActivity about = Screens.follow(AboutActivity.class);
        Screens.tap(about, R.id.exemption_agreement);
        return Screens.follow(BaseWebviewActivity.class);
    }

    /** The page's link to url, as the web view hands it to the screen. */
    private static void clickLink(BaseWebviewActivity page, String url) {
        // Drains the list of started activities first, so that nextStarted and follow after the
        // click see only what the link started. The loop has no body because
        // getNextStartedActivity both returns and removes an entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the click are not the link's
        }
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // Calls the client's shouldOverrideUrlLoading directly, as the web view would for a
        // navigation. The idle afterwards runs what the client posted to the main looper.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        Screens.idle();
    }

    @Test
    public void agreementPageLoadsTheDisclaimerUnderItsTitle() {
        BaseWebviewActivity page = openAgreement();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // Only the prefix up to the question mark is checked; the query after it is not.
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().startsWith(Backend.server().url() + "/sam/declaration/disclaimer?"));
        // Screens.texts collects only visible text views, so this shows that the title is on
        // screen, not merely set.
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains(page.getString(R.string.agreement_title)));
    }

    @Test
    public void bddoctorCommandOpensTheScreenItNames() {
        BaseWebviewActivity page = openAgreement();
        // follow fails if any screen other than the wallet screen is started for this command.
        clickLink(page, "bddoctor://message?type=2501");
        Screens.follow(PersonalWalletActivity.class);
    }

    @Test
    public void consultSettingsCommandOpensTheScreenOnce() {
        BaseWebviewActivity page = openAgreement();
        // The from extra marks the start as coming from the page. The null check after one intent
        // has been taken shows that the command starts the settings screen exactly once.
        clickLink(page, "bddoctor://message?type=2401");
        Intent started = Screens.nextStarted();
        assertEquals(ConsultSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ConsultSettingActivity_From_H5", started.getStringExtra("from"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageSharesWhatItsMetaNames() {
        // Registers a package under this name with the shadow package manager before the page
        // opens, so that it can appear among the share targets.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        BaseWebviewActivity page = openAgreement();
        clickLink(page, "meta-share://#" + Uri.encode("{\"sharetitle\": \"春季义诊\", \"description\": \"免费咨询\","
                + " \"shareicon\": \"http://example.org/i.png\", \"shareurl\": \"http://example.org/spring\"}"));
        clickLink(page, "bddoctor://share");

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView targets = (GridView) popup.getContentView().findViewById(R.id.share_grid_view);
        // Clicks the first item of the popup's grid. The send intent's text ending in the shareurl
        // shows that the fields from the meta link were used.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        Screens.idle();
        Intent sent = Screens.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://example.org/spring"));
    }

    @Test
    public void linkOtherThanHttpGoesToTheSystem() {
        BaseWebviewActivity page = openAgreement();
        // A tel: link is not loaded in the page; it is passed on as an ACTION_VIEW intent with the
        // same URI.
        clickLink(page, "tel:4000000000");
        Intent started = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:4000000000"), started.getData());
    }

    @Test
    public void themeBannerOpensItsPageInTheThemeWebView() {
        TabMainActivity main = Screens.signIn();
        // Switches to tab 0 so that the current activity is the appointments screen, which the
        // banner handler is then given.
        main.getTabHost().getTabWidget().getChildAt(0).performClick();
        Screens.idle();
        BannerActivityData banner = new BannerActivityData();
        banner.type = 0;
        banner.title = "春季义诊";
        banner.link = "//example.org/activity/spring";
        new BannerActionHandler().handleBannerClick((AppointmentActivity) main.getCurrentActivity(), banner);

        DynamicThemeWebViewActivity page = Screens.follow(DynamicThemeWebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://example.org/activity/spring", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void floatingPromotionShowsOnceItsImageLoadsAndOpensItsPage() throws IOException {
        State state = Backend.server().state();
        // Serves a generated JPEG under the server's image path so that the promotion's image can
        // load. The config turns the toast switch on and gives the title, image, link and a gap
        // time of 1.
        state.images.put("float.jpg", new State.Image("image/jpeg", Files.readAllBytes(Screens.jpeg().toPath())));
        JsonObject config = new JsonObject();
        config.addProperty("title", "义诊周");
        config.addProperty("imageUrl", Backend.server().url() + State.IMAGE_PATH + "float.jpg");
        config.addProperty("link", Backend.server().url() + "/wise/activity/2");
        config.addProperty("showGapTime", 1);
        state.config.getAsJsonObject("toast").addProperty("toastSwitch", 1);
        state.config.getAsJsonObject("toast").add("config", config);

        Screens.signIn();
        // Checks both the dialog's type and isShowing, because the latest dialog could be another
        // one or could not yet be shown.
        Screens.waitUntil("the promotion", () -> ShadowDialog.getLatestDialog() instanceof FloatingDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog promotion = ShadowDialog.getLatestDialog();
        // Tapping the image closes the dialog and starts the plain web page with the configured
        // link.
        promotion.findViewById(R.id.consult_image_view).performClick();
        assertFalse(promotion.isShowing());
        Intent page = Screens.nextStarted();
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.server().url() + "/wise/activity/2", page.getStringExtra("webview_link"));
    }

    @Test
    public void operationSplashShowsTheCampaignOnTheNextStartAndOpensItsPage() throws IOException {
        State state = Backend.server().state();
        state.images.put("campaign.jpg", new State.Image("image/jpeg", Files.readAllBytes(Screens.jpeg().toPath())));
        JsonObject campaign = new JsonObject();
        campaign.addProperty("title", "春季义诊");
        campaign.addProperty("imageUrl", Backend.server().url() + State.IMAGE_PATH + "campaign.jpg");
        campaign.addProperty("link", Backend.server().url() + "/wise/activity/1");
        campaign.addProperty("start", 0);
        campaign.addProperty("end", 0);
        campaign.addProperty("type", 0);
        // The campaign goes into the advertisePages array of the server config. The wait below for
        // a non-empty operate link shows that the app stored it in its preferences after sign-in.
        state.config.getAsJsonObject("inner").getAsJsonObject("confData").getAsJsonArray("advertisePages").add(campaign);
        Screens.signIn();
        Screens.waitUntil("the campaign kept", () -> AppPreferences.getInstance().getOperateLink().length() > 0);

        // the user leaves the app and starts it again
        DoctorApplication.getInstance().exitApp(false);
        // Starting from the launcher again after exitApp lets the stored campaign show as the
        // splash screen.
        Screens.launchLauncher();
        OperationActivity splash = Screens.follow(OperationActivity.class);
        Screens.tap(splash, R.id.operate_bg);
        OperationWebViewActivity page = Screens.follow(OperationWebViewActivity.class);
        assertEquals(Backend.server().url() + "/wise/activity/1",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        boolean dau = false;
        // ORs over every report the server recorded, so one dau report with value 7 anywhere in
        // the list is enough.
        for (JsonElement report : state.reports) {
            dau |= "dau".equals(report.getAsJsonObject().get("kind").getAsString())
                    && "7".equals(report.getAsJsonObject().get("value").getAsString());
        }
        assertTrue(dau);
        // Backing out of the campaign page goes on to the loading screen rather than back to the
        // splash screen.
        page.onBackPressed();
        Screens.follow(LoadingActivity.class);
    }

    @Test
    public void operationDetailShowsItsLinkAndBackGoesToLoading() {
        Screens.signIn();
        // Launched directly with title and link extras. Its web view must load the link, and the
        // left button must lead to the loading screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationDetailActivity.class)
                .putExtra("title", "春季义诊").putExtra("link", Backend.server().url() + "/wise/activity/1");
        OperationDetailActivity detail = Screens.launch(OperationDetailActivity.class, intent);
        WebView webView = (WebView) detail.findViewById(R.id.operationDetail);
        assertEquals(Backend.server().url() + "/wise/activity/1", shadowOf(webView).getLastLoadedUrl());

        Screens.tap(detail, R.id.btn_left);
        Screens.follow(LoadingActivity.class);
    }
}
