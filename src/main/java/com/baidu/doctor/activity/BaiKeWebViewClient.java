/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into it, and
 * returning true tells WebView the app has handled the URL itself.
 */
package com.baidu.doctor.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaiKeWebViewClient extends WebViewClient {
    final BaiKeThroughTrainActivity activity;

    BaiKeWebViewClient(BaiKeThroughTrainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
