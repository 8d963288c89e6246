/*
 * Runs on the UI thread after certain pages finish and puts the page's own title in the title bar
 * through setTitleText, which cuts long titles and ignores an empty one.
 */
package com.baidu.doctor.activity.webview;

import android.webkit.WebView;

import com.baidu.doctordatasdk.log.Logger;

class WebViewTitleTask implements Runnable {

    final BaseWebviewClient client;

    final WebView webView;

    WebViewTitleTask(BaseWebviewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    @Override
    public void run() {
        Logger.debug("webview", " title = " + webView.getTitle());
        client.activity.setTitleText(webView.getTitle());
    }
}
