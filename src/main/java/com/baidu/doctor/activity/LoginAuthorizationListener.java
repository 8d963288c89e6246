/*
 * Completes a login reported by the account SDK. It copies session fields into PassportManager,
 * updates login preferences, starts loading in LoginActivity and notifies a pending static back
 * listener. Failures show the error code, and the forgot-password action opens ForgetPwdActivity.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginAuthorizationListener extends AuthorizationListener {

    final LoginActivity activity;

    LoginAuthorizationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        // The config, profile and home page loads run later through the activity's handler, not
        // inside this callback.
        if (SapiAccountManager.getInstance().isLogin()) {
            activity.handler.post(new LoginPostRunnable(this));
        }

        // Each session field is stored under the PassportManager slot named here: bduss as the
        // user id, then displayname, username and uid as the three tokens.
        if (SapiAccountManager.getInstance().getSession() != null) {
            SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
            PassportManager.getInstance().setUserId(sapiAccount.bduss);
            PassportManager.getInstance().setPrimaryToken(sapiAccount.displayname);
            PassportManager.getInstance().setSecondaryToken(sapiAccount.username);
            PassportManager.getInstance().setTertiaryToken(sapiAccount.uid);
            CrabSDK.setUserName(AppConstants.defaultUsernameKey);
        }

        // Preferences and the uid are written before startLoadingAfterLogin, so the loading step
        // can read them.
        updateLoginState();
        saveSessionUid();
        activity.startLoadingAfterLogin();

        // The static back listener is cleared even without a session or bduss, so it fires at most
        // once per login, with code 0 and the bduss.
        if (LoginActivity.backListener != null) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            if (session != null && !TextUtils.isEmpty(session.bduss)) {
                LoginActivity.backListener.onSuccess(0, session.bduss);
            }
            LoginActivity.backListener = null;
        }

    }

    private void saveSessionUid() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (sapiAccount != null) {
            AppPreferences.getInstance().setUserLastLoginUid(sapiAccount.uid);
        }
    }

    private void updateLoginState() {
        // The first-launch flag is only ever turned off here, never back on.
        if (AppPreferences.getInstance().isFirstLaunch()) {
            AppPreferences.getInstance().setFirstLaunch(false);
        }
        AppPreferences.getInstance().setUserLastLoginTime(activity.getTodayDate());
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Shows only the numeric code; errorMsg is not shown.
        ToastUtil.getInstance().show(String.format("登录失败(%d)", errorCode));
    }

    @Override
    public boolean onForgetPwd() {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
        // Returning true tells the SDK the forgot-password action has been handled here.
        return true;
    }

}
