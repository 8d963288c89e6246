/* Stand-in for the wallet SDK's WebViewActivity (not the real library). */
package com.baidu.wallet.paysdk.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.wallet.core.BaseActivity;

/** Shows the wallet page given as the "jump_url" extra. */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_JUMP_URL = "jump_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_JUMP_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
