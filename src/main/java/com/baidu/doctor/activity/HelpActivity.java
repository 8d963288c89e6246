/*
 * Opens the help page in a WebView, using the help URL from ConfigService plus an optional
 * "anchor" intent extra.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ConfigService;

public class HelpActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_help);

        setTitleText("帮助");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new HelpBackListener(this));

        // Without the extra the anchor stays empty and the base help URL loads; when present, the
        // extra is appended as-is with no separator added.
        String anchor = "";
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("anchor")) {
            anchor = bundle.getString("anchor");
        }

        String url = ConfigService.getInstance().getHelpUrl() + anchor;

        WebView webView = (WebView) findViewById(R.id.webHelp);
        webView.loadUrl(url);
    }

}
