/*
 * Routes the activity's WebView navigation. Each url goes first to handleUrl; unhandled urls load
 * in place if they start with http, or else go to the system as a view intent. It records each
 * starting url in currentUrl. When a page finishes it may schedule a redraw or a title update, and
 * it then calls the page's openNativePage and loadShareMeta scripts.
 */
package com.baidu.doctor.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.doctordatasdk.log.Logger;

class BaseWebviewClient extends WebViewClient {

    final BaseWebviewActivity activity;

    BaseWebviewClient(BaseWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true in every case, so the WebView never loads a url on its own; http urls are
        // loaded by the explicit loadUrl call.
        if (!activity.handleUrl(url)) {
            // 检测URL是否为合法的http开头的url
            // 如果是直接使用WebView打开。否则按照action=view意图打开。
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        // 页面中链接有拦截处理的，则不需要处理了
        return true;
    }

    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.debug("webview", "onPageStarted url = " + url);

        // 记录当前网页url
        activity.currentUrl = url;
        // A null url is stored as "", so isCorrectionPage never calls toLowerCase on null.
        if (activity.currentUrl == null) {
            activity.currentUrl = "";
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (activity.isSpecialDevice()) {
            // On the special device, the WebView is redrawn one second after the page finishes.
            activity.webView.postDelayed(new WebViewInvalidateTask(this), 1000);
        }

        // Tests the launch link, not the finished url. The yly path check is case-sensitive and
        // the diagnosis check is not; for these pages the title bar shows the page's own title.
        if (!TextUtils.isEmpty(activity.link) &&
                (activity.link.contains("/activity/yly/index") || activity.link.toLowerCase().contains("/activity/dudoctor/diagnosis"))) {
            activity.runOnUiThread(new WebViewTitleTask(this, view));
        }

        Logger.debug("webview", "onPageFinished url = " + url);
        Logger.debug("webview", "view.getUrl = " + view.getUrl());

        // load openNativePage
        activity.webView.loadUrl("javascript:openNativePage()");

        // afterload loadShareMeta
        activity.webView.loadUrl("javascript:loadShareMeta()");
    }
}
