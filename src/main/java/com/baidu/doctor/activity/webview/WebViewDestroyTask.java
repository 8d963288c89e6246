/*
 * Delayed task from onDestroy that destroys the activity's WebView once the zoom-controls timeout
 * has passed.
 */
package com.baidu.doctor.activity.webview;

class WebViewDestroyTask implements Runnable {

    final BaseWebviewActivity activity;

    WebViewDestroyTask(BaseWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.destroy();
    }
}
