/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into it, and
 * returning true tells the platform the request is handled here.
 */
package com.baidu.doctor.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CopyUrlWebViewClient extends WebViewClient {
    final PatientCenterCopyUrlShowActivity activity;

    CopyUrlWebViewClient(PatientCenterCopyUrlShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
