/*
 * Hosts the passport login web page in a SapiWebView. The finish callback, the authorization
 * listener and the device-login handler each hold this activity, and they call back into
 * startDeviceLogin, dismissDialog and currentDate. onActivityResult forwards results to the web
 * view so it can finish authorization flows that run in other activities. Back goes to the slide
 * screen.
 */
package com.baidu.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.doctor.activity.SlideActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.common.util.SapiWebViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * login entry page
 *
 */
public class LoginActivity extends Activity {

    static final String TAG = LoginActivity.class.getSimpleName();
    private SapiWebView webView;
    private ProgressDialog progressDialog;

    private AuthorizationListener authorizationListener = new LoginAuthorizationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_webview);
        initViews();
    }

    protected void initViews() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);

        SapiWebViewUtil.setupSapiWebView(this, webView);
        webView.setOnFinishCallback(new FinishCallback(this));
        webView.setAuthorizationListener(authorizationListener);
        webView.setDeviceLoginHandler(new LoginDeviceHandler(this));
        webView.loadLogin(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Results from authorization screens started by the web view return here, so the web view
        // needs them to complete those logins.
        webView.onAuthorizedResult(requestCode, resultCode, resultIntent);
    }

    @Override
    public void onBackPressed() {
        // The slide screen is started before super finishes this activity, so the user lands there
        // instead of leaving the app.
        startActivity(new Intent(this, SlideActivity.class));
        super.onBackPressed();
    }

    final void startDeviceLogin() {
        progressDialog = ProgressDialog.show(this, null, "登录中...", true);
        // A false return means no device-login request was started, so the dialog is closed at
        // once. Otherwise the result arrives in DeviceLoginResultCallback.
        if (!SapiAccountManager.getInstance().getAccountService().deviceLogin(new DeviceLoginResultCallback(this))) {
            dismissDialog();
            Toast.makeText(this, "登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
    }

    final void dismissDialog() {
        // Dismissing a dialog that is not showing, or dismissing it while the activity is
        // finishing, is skipped.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    final String currentDate() {
        // This is the same pattern LoadingActivity uses to parse the stored latest login date.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return sdFormat.format(curDate);
    }

}
