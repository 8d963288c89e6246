/*
 * Hosts the account web view on the forgot-password page. The back, finish and change-password
 * callbacks are wired before the page loads. The title's left button walks back through the web
 * view's history, and the activity finishes only when there is no history left.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.sapi2.SapiWebView;
import com.common.util.SapiWebViewInitializer;

public class ForgetPwdActivity extends TitleActivity {

    private SapiWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        initViews();
    }

    @Override
    protected void initViews() {

        super.initViews();
        setButtonVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_forget_password_title);

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewInitializer.initWebView(ForgetPwdActivity.this, webView);
        webView.setOnBackCallback(new ForgetPwdBackCallback(this));
        webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
        webView.setChangePwdCallback(new ForgetPwdChangePwdCallback(this));
        // Loads the page only after all three callbacks are attached.
        webView.loadForgetPwd();
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // Runs after the base class's own left-click handling.
        goBackOrFinish();
    }


    final void goBackOrFinish(){
        // Steps back through the web view's pages first, and closes the screen only when none are
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
