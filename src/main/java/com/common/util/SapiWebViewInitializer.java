package com.common.util;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Sets up a sign-in page view for its screen: the page's back button goes back one page, and
 * leaves the screen from the first page. Screens may set their own callbacks afterwards.
 */
public class SapiWebViewInitializer {

    public static void initWebView(final Activity activity, final SapiWebView webView) {
        webView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
    }
}
