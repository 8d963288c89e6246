/*
 * Shows a wallet passport login page in a full-screen WebView, with JavaScript enabled and
 * LoginWebViewClient handling page navigation. The back key steps back through the page history
 * and closes the activity once no history is left. loginBackListener is a public static field
 * holding an ILoginBackListener.
 */
package com.baidu.doctor.wallet;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.DebugConfig;

public class LoginActivity extends BaseActivity {
    private WebView webView;
    public static ILoginBackListener loginBackListener;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new LoginWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The cache, disk files included, is cleared before loading, so the page is fetched fresh.
        webView.clearCache(true);
        webView.loadUrl(buildLoginUrl(0));
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        setContentView(webView);
        Log.d("aaa", "++++ LoginActivity is created");
    }

    /**
     * Starts from the passport host configured in DebugConfig and appends login for fromType 0 or
     * reg for 1; any other value adds no path. The four fixed query parameters are appended in the
     * same order each time, so fromType 0 gives host/login?tpl=bp&adapter=2&u=...&authsite=1.
     */
    private String buildLoginUrl(int fromType) {
        String passport_host = DebugConfig.getInstance(this).getWalletPassportHost();
        Uri.Builder uriBuilder = Uri.parse(passport_host).buildUpon();

        if (fromType == 0) {
            uriBuilder.appendPath("login");
        } else if (fromType == 1) {
            uriBuilder.appendPath("reg");
        }
        uriBuilder.appendQueryParameter("tpl", "bp");
        uriBuilder.appendQueryParameter("adapter", "2");
        uriBuilder.appendQueryParameter("u", "http://www.portal.example");
        uriBuilder.appendQueryParameter("authsite", "1");
        String url = uriBuilder.toString();

        return url;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Every back key event is consumed, ACTION_UP included, so the default back handling never
        // runs. Only ACTION_DOWN navigates, so one press either steps back once or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
