/*
 * Posted one second after a page finishes on the special device; it forces the activity's WebView
 * to redraw.
 */
package com.baidu.doctor.activity.webview;

class WebViewInvalidateTask implements Runnable {

    final BaseWebviewClient client;

    WebViewInvalidateTask(BaseWebviewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.webView.invalidate();
    }
}
