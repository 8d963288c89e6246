/*
 * Shows an offline notice page bundled with the app in a WebView, with a back button handled by
 * NoNetworkBackListener.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.doctor.R;

public class NoNetworkActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_network);

        setTitleText("未能连接到互联网");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new NoNetworkBackListener(this));

        WebView webView = (WebView) findViewById(R.id.content);
        webView.loadUrl("file:///android_asset/html/no_network.html");
    }
}
