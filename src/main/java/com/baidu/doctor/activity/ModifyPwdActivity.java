/*
 * Hosts the password-change page in a SapiWebView. It needs a non-empty EXTRA_BDUSS extra; without
 * one it shows an invalid-parameters toast and closes. initViews sets up the web view, registers
 * its back, finish and change-password callbacks, and loads the change page with that value.
 * goBackOrFinish steps back through the web history before the screen closes.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.sapi2.SapiWebView;
import com.common.util.SapiWebViewInitializer;

/**
 * 修改密码活动.
 */

public class ModifyPwdActivity extends TitleActivity {

    private SapiWebView webView;

    private String bduss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview_with_title_bar);

        bduss = getIntent().getStringExtra("EXTRA_BDUSS");

        // Both a null and an empty value are rejected, before any view is set up.
        if (TextUtils.isEmpty(bduss)) {
            ToastUtil.getInstance().showRes(R.string.sapi_common_invalid_params);
            finish();
            return;
        }

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();

        setButtonVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_modify_password_title);

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewInitializer.initWebView(this, webView);
        webView.setOnBackCallback(new ModifyPwdBackCallback(this));
        webView.setOnFinishCallback(new ModifyPwdFinishCallback(this));
        webView.setOnFinishCallback(new ModifyPwdCloseCallback(this));
        webView.setChangePwdCallback(new ModifyPwdCallback(this));
        webView.loadModifyPwd(bduss);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // The left title button first walks back through the web pages, and only closes the screen
        // when no history remains.
        goBackOrFinish();
    }

    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
