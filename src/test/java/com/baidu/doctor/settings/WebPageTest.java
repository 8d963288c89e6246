package com.baidu.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.doctor.OperationDetailActivity;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.AboutActivity;
import com.baidu.doctor.activity.AppointmentActivity;
import com.baidu.doctor.activity.ConsultSettingActivity;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.PersonalWalletActivity;
import com.baidu.doctor.activity.SettingActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.activity.webview.DynamicThemeWebViewActivity;
import com.baidu.doctor.testsupport.Backend;
import com.baidu.doctor.testsupport.Screens;
import com.baidu.doctor.testsupport.StartApplication;
import com.baidu.doctor.utils.BannerActionHandler;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Web pages: the agreement page from the about screen, the bddoctor:// commands a page sends,
 * a banner's theme page and the operation detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WebPageTest {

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
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the click are not the link's
        }
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        Screens.idle();
    }

    @Test
    public void agreementPageLoadsTheDisclaimerUnderItsTitle() {
        BaseWebviewActivity page = openAgreement();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().startsWith(Backend.server().url() + "/sam/declaration/disclaimer?"));
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains(page.getString(R.string.agreement_title)));
    }

    @Test
    public void bddoctorCommandOpensTheScreenItNames() {
        BaseWebviewActivity page = openAgreement();
        clickLink(page, "bddoctor://message?type=2501");
        Screens.follow(PersonalWalletActivity.class);
    }

    @Test
    public void consultSettingsCommandOpensTheScreenOnce() {
        BaseWebviewActivity page = openAgreement();
        clickLink(page, "bddoctor://message?type=2401");
        Intent started = Screens.nextStarted();
        assertEquals(ConsultSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ConsultSettingActivity_From_H5", started.getStringExtra("from"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void linkOtherThanHttpGoesToTheSystem() {
        BaseWebviewActivity page = openAgreement();
        clickLink(page, "tel:4000000000");
        Intent started = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:4000000000"), started.getData());
    }

    @Test
    public void themeBannerOpensItsPageInTheThemeWebView() {
        TabMainActivity main = Screens.signIn();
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
    public void operationDetailShowsItsLinkAndBackGoesToLoading() {
        Screens.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationDetailActivity.class)
                .putExtra("title", "春季义诊").putExtra("link", Backend.server().url() + "/wise/activity/1");
        OperationDetailActivity detail = Screens.launch(OperationDetailActivity.class, intent);
        WebView webView = (WebView) detail.findViewById(R.id.operationDetail);
        assertEquals(Backend.server().url() + "/wise/activity/1", shadowOf(webView).getLastLoadedUrl());

        Screens.tap(detail, R.id.btn_left);
        Screens.follow(LoadingActivity.class);
    }
}
