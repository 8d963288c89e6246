/*
 * Displays the user agreement. The title bar gets a fixed title and a back icon, and a web view
 * loads the disclaimer address that AgreementManager provides. The left button closes the screen
 * with finish(), which returns to the screen that started it.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.AgreementManager;

public class ClaimDoctor_BaiduProActivity extends BaseTitleActivity implements
        View.OnClickListener {

    /**
     * Static and null at start; nothing in this class assigns it.
     */
    private static ClaimDoctor_BaiduProActivity instance = null;

    /**
     * 用户协议页面
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_baidupro);

        // 加载页面布局
        initViews();
        // 返回按钮监听
        getLeftButton().setOnClickListener(this);
    }

    /**
     * 加载顶部栏及协议页面
     */

    private void initViews() {
        setTitleText("百度医生用户协议");
        setLeftButtonIcon(R.drawable.toparrow_white);

        // The agreement URL comes from AgreementManager. A plain WebViewClient keeps the links it
        // follows inside this view.
        WebView webview = (WebView) findViewById(R.id.Agreement);
        webview.setWebViewClient(new WebViewClient());
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(AgreementManager.getInstance().getDisclaimerUrl());
    }

    /**
     * 事件监听
     */

    @Override
    public void onClick(View view) {
        switch(view.getId()) {

        case R.id.btn_left:
            // Only finishing is needed here, because this page starts nothing and no other state
            // has to be undone.
            finish();
            break;

        default:
            break;
        }
    }
}
