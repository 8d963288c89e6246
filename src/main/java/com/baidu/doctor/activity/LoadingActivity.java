/*
 * Startup screen. onCreate runs in a fixed order: start push, reconnect a stale login session, run
 * webLogin, check the app version, then mark the result for LoginActivity. On a supported version,
 * a DoctorStatusPresenter under TAG16 queries the doctor's status, and LoadingDoctorStatusCallback
 * handles the reply. Each go method starts one screen and finishes this one. saveSessionInfo
 * copies the current login session into PassportManager and preferences. onDestroy cancels status
 * and server-config requests tagged TAG16.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.network.DoctorStatusPresenter;
import com.baidu.doctor.push.PushStarter;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.update.AppVersion;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.doctordatasdk.api.ServerConfigRequest;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoadingActivity extends BaseActivity {

    private static final String TAG16 = LoadingActivity.class.getSimpleName();

    /**
     * The same yyyy-MM-dd format both writes today's date and reads the stored last-login date.
     */
    private SimpleDateFormat df ;

    private DoctorStatusPresenter statusPresenter;

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStatEnabled = true;
        doubleBackExit = true;
        setContentView(R.layout.layout_loading);

        // Must be created before refreshStaleSession and getTodayDate, which both use df.
        df = new SimpleDateFormat ("yyyy-MM-dd");

        PushStarter.getInstance().startPush();

        refreshStaleSession();

        webLogin();

        checkUpdateOrEnter();

        handleLoginResult();
    }

    @Override
    protected void onDestroy() {

        // 取消在Loading界面的DoctorStatus 查询
        DoctorStatusApi.getInstance().cancelRequests(TAG16);
        ServerConfigRequest.getInstance().cancelRequests(TAG16);
        super.onDestroy();
    }

    /*******************************************************************************************
     * 页面跳转
     ******************************************************************************************/

    private void handleLoginResult(){
        // Only a launch whose "from" extra is "LoginActivity" sets RESULT_OK. LoginActivity starts
        // this screen that way with request 21 and finishes itself on that result.
        if( getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().getString("from", "").equals("LoginActivity")){

        }else{
            setResult(RESULT_OK, null);
        }
    }

    /**
     * 上次登录超过90天时重新登录
     */
    private void refreshStaleSession() {

        try {

            if(SapiAccountManager.getInstance().getSession() != null) {
                String lastTime = AppPreferences.getInstance().getUserLastLoginTime();
                if(!TextUtils.isEmpty(lastTime)){

                    // Both dates have day precision, so the difference divides into whole days.
                    Date d1 = df.parse(getTodayDate());
                    Date d2 = df.parse(lastTime);
                    long currentMillis_longdiff = (d1.getTime() - d2.getTime());
                    long outDate = currentMillis_longdiff / (24 * 60 * 60 * 1000);
                    // Example: a last login 91 days ago starts a relogin, while one 90 days ago
                    // does not.
                    if ( outDate > 90) {
                        SapiAccount.ReloginCredentials credentials = SapiAccountManager.getInstance().getSession().getReloginCredentials();
                        SapiAccountManager.getInstance().getAccountService().relogin(new LoadingSessionCallback(this), credentials);
                    }
                }
            }

        } catch (ParseException e) {
            // A stored date that fails to parse skips the relogin entirely.
            e.printStackTrace();
        }
    }

    /*******************************************************************************************
     * 更新相关控制
     ******************************************************************************************/

    /**
     * 检查版本号，满足要求则查询医生状态，否则退出应用
     */
    private void checkUpdateOrEnter() {

        if(isVersionSupported()){

            statusPresenter = new DoctorStatusPresenter(TAG16);
            statusPresenter.setCallback(new LoadingDoctorStatusCallback(this));

            statusPresenter.loadDoctorStatus();

        } else {

            // An unsupported version exits the app instead of querying status.
            DoctorApplication.getInstance().exitApp(true);
        }
    }

    /**
     * 当前版本不低于2.3.0时返回true
     *
     * @return
     */
    private boolean isVersionSupported() {

        String version = Tools.getVersionName();
        AppVersion forbidden = new AppVersion("2.3.0");
        AppVersion versionCodeToCompare = new AppVersion(version);

        // A compare result of 0 or more counts as supported.
        return AppVersion.compare(versionCodeToCompare, forbidden) >= 0;
    }


    /*******************************************************************************************
     * Helper方法区组
     ******************************************************************************************/

    final String getTodayDate(){
        Date now = new Date(System.currentTimeMillis());
        return df.format(now);
    }

    /*******************************************************************************************
     * Doctor Status Check 回调
     ******************************************************************************************/

    public void goCertification(){

        Intent intent = new Intent(LoadingActivity.this, DoctorCertActivity.class);
        intent.putExtra("activity_from", 702);
        startActivity(intent);
        finish();


    }

    public void goTabMain(){
        Intent intent = new Intent(LoadingActivity.this, TabMainActivity.class);
        startActivity(intent);
        finish();
    }

    public void goOffline(){
        Intent intent = new Intent(LoadingActivity.this, DoctorOfflineActivity.class);
        startActivity(intent);
        finish();
    }

    public void goSlide(){

        // Shows a network-error toast, logs out, and returns to SlideActivity.
        ToastUtil.getInstance().showRes(R.string.net_error);
        PassportManager.getInstance().logout();

        Intent intent = new Intent(LoadingActivity.this, SlideActivity.class);
        startActivity(intent);
        finish();
    }

    final void saveSessionInfo() {

        // Does nothing when there is no session.
        if (SapiAccountManager.getInstance().getSession() != null) {

            // The display name, username and uid fill the three PassportManager tokens in that
            // order.
            PassportManager.getInstance().setPrimaryToken(SapiAccountManager.getInstance().getSession().displayname);

            PassportManager.getInstance().setSecondaryToken(SapiAccountManager.getInstance().getSession().username);
            PassportManager.getInstance().setTertiaryToken(SapiAccountManager.getInstance().getSession().uid);

            AppPreferences.getInstance().setUserLastLoginUid(SapiAccountManager.getInstance().getSession().uid);

            // The crash reporter gets a fixed constant rather than the session's username.
            CrabSDK.setUserName(AppConstants.defaultUsernameKey);

        }

    }

}
