/*
 * Hosts the account web view on the login page with voice-code support. Authorization, finish and
 * device-login events go to separate listener classes. startLoadingAfterLogin opens
 * LoadingActivity for request 21, marked as coming from here, and any result for 21 finishes this
 * screen. startDeviceLogin shows a progress dialog while the account service runs device login,
 * and dismissProgress closes it.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.wallet.api.ILoginBackListener;
import com.common.util.SapiWebViewInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

public class LoginActivity extends Activity {

    public static ILoginBackListener backListener;
    static final String TAG = LoginActivity.class.getSimpleName();

    private ProgressDialog progressDialog;
    private SapiWebView webView;

    /**
     * onDestroy clears every callback and message posted to this handler.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }

    @Override
    protected void onDestroy(){
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built when the activity is constructed, so it exists before initWebView attaches it.
     */
    private AuthorizationListener authorizationListener = new LoginAuthorizationListener(this);

    final void startLoadingAfterLogin(){
        Intent intent = new Intent(LoginActivity.this, LoadingActivity.class);
        Bundle extras = new Bundle();
        extras.putString("from", "LoginActivity");
        intent.putExtras(extras);
        startActivityForResult(intent, 21);
    }

    protected void initWebView() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewInitializer.initWebView(LoginActivity.this, webView);
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(authorizationListener);
        webView.setDeviceLoginHandler(new LoginHandler(this));

        List<NameValuePair> queryNameValuePairs = new ArrayList<NameValuePair>();
        queryNameValuePairs.add(SapiWebView.EXTRA_SUPPORT_VOICE_CODE);
        webView.loadLogin(1, queryNameValuePairs);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the web view before this class checks the request code.
        webView.onAuthorizedResult(requestCode, resultCode, data);

        switch(requestCode){
            // Finishes whatever result code LoadingActivity returned.
            case 21:{
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LoginActivity.this, SlideActivity.class);
        startActivity(intent);
        // Opens SlideActivity first, and then the default back handling finishes this screen.
        super.onBackPressed();
    }

    /*******************************************************************************************
     * Helper方法区组
     ******************************************************************************************/

    final void startDeviceLogin() {
        // The dialog is indeterminate. A false return from deviceLogin dismisses it and shows a
        // failure toast.
        progressDialog = ProgressDialog.show(this, null, "登录中...", true);
        boolean result = SapiAccountManager.getInstance().getAccountService()
                .deviceLogin(new LoginDeviceCallback(this));
        if (!result) {
            dismissProgress();
            ToastUtil.getInstance().show("登录失败，请使用其他登录方式");
        }
    }

    final void dismissProgress() {
        // Skips a dialog that was never shown, is already hidden, or belongs to a finishing
        // activity.
        if (progressDialog != null && progressDialog.isShowing() && !LoginActivity.this.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    final String getTodayDate(){
        Date now = new Date(System.currentTimeMillis());
        // Builds a new formatter on each call and returns today as yyyy-MM-dd.
        return new SimpleDateFormat ("yyyy-MM-dd").format(now);
    }
}
