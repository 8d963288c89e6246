/*
 * Copies each page title the WebView reports into the activity's centerData after the default
 * handling runs, so the stored title follows the latest page.
 */
package com.baidu.doctor.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CopyUrlWebChromeClient extends WebChromeClient {
    final PatientCenterCopyUrlShowActivity activity;

    CopyUrlWebChromeClient(PatientCenterCopyUrlShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.centerData.setTitle(title);
    }
}
