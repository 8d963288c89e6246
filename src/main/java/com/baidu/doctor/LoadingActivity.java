/*
 * Startup screen. It shows progress and starts the asynchronous push bind, whose result arrives in
 * DoctorPushMessageReceiver.onBind. It then re-logs in with cached credentials when the last login
 * is more than 30 days old. Next it either opens the test-pay screen or fires two state requests.
 * The callback objects for those requests hold this activity and call back into its
 * package-private and public methods to choose the next screen: verification, personal info, the
 * main tabs, or the slide screen on failure. Each open* method finishes this activity, so Back
 * does not return here.
 */
package com.baidu.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.doctor.activity.ClaimDoctorPersonInfoActivity;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.activity.TestPayActivity;
import com.baidu.doctor.util.PrefStore;
import com.baidu.doctor.util.config.ConfigManager;
import com.baidu.doctordatasdk.api.ClaimInfoManager;
import com.baidu.doctordatasdk.api.SmsCodeManager;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState_Audit;
import com.baidu.sapi2.SapiAccount.ReloginCredentials;
import com.baidu.sapi2.SapiAccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LoadingActivity extends RootActivity {

    private Handler handler = new Handler();
    private Runnable runnable = new LoadingTimeoutTask(this);
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requireLogin = true;
        exitOnDoubleBack = true;
        setContentView(R.layout.layout_loading);

        // post runs the task on the next pass of the main loop, not after a delay.
        handler.post(runnable);

        // This must run before checkSessionAge, because that method and currentDateString both use
        // dateFormat.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        showProgress(getResources().getString(R.string.progress_loading));
        PushManager.startWork(getApplicationContext(), 0,
                ConfigManager.getInstance().getConfig().getPushApiKey());

        // check if user has been logged in for over 30 days, if so, relogin
        // using cached credentials
        checkSessionAge();

        // check if the test pay mode is enabled
        if (PrefStore.getInstance(getApplicationContext()).isTestPayMode()) {
            Logger.logMode = 2;
            startActivity(new Intent(this, TestPayActivity.class));
        } else {
            // fetch the user's audit state and claim state
            checkRegisterState();
            checkClaimState();
        }
    }

    /**
     * Both dates are parsed at day precision, so the subtraction gives whole days. A login 31 days
     * ago gives 31 > 30 and triggers relogin, while exactly 30 days does not. An empty stored date
     * skips the check, and a date that won't parse is swallowed with no relogin.
     */
    private void checkSessionAge() {
        try {
            if (SapiAccountManager.getInstance().getSession() != null) {
                String latestLoginDate = PrefStore.getInstance(getApplicationContext()).getLatestLoginDate();
                if (!TextUtils.isEmpty(latestLoginDate)) {
                    Date nowDate = dateFormat.parse(currentDateString());
                    Date loginDate = dateFormat.parse(latestLoginDate);
                    if (((nowDate.getTime() - loginDate.getTime()) / (1000 * 60 * 60 * 24)) > 30) {
                        ReloginCredentials credentials = SapiAccountManager.getInstance()
                                .getSession().getReloginCredentials();
                        SapiAccountManager.getInstance().getAccountService()
                                .relogin(new ReloginCallback(this), credentials);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void checkRegisterState() {
        // This passes the simple class name, "LoadingActivity", as the request tag, and the
        // callback gets this activity so it can route the next screen.
        SmsCodeManager.getInstance().requestAuditState(getClass().getSimpleName(), new AuditStateCallback(this));
    }

    private void checkClaimState() {
        SmsCodeManager.getInstance().requestUserState(getClass().getSimpleName(), new UserStateCallback(this));
    }

    /**
     * Unlike the open* methods, this does not call finish(), so the loading screen stays below
     * SlideActivity.
     */
    final void showRequestFailure() {
        Toast.makeText(this, R.string.request_fail, Toast.LENGTH_LONG).show();
        // fall back to the slide screen
        startActivity(new Intent(this, SlideActivity.class));
    }

    final String currentDateString() {
        Date curDate = new Date(System.currentTimeMillis());
        return dateFormat.format(curDate);
    }

    final void loadClaimInfo() {
        // Unlike the two state requests, this passes a null tag.
        ClaimInfoManager.getInstance().requestClaimState(null, new ClaimStateCallback(this));
    }

    /**
     * Compares the server values with the cached ones and returns true if any one differs. For
     * example, equal strings but departmentId 6 against a cached 5 returns true. The equals calls
     * are made on the cached strings, so those must be non-null.
     */
    private boolean hasUserInfoChanged(String avatarUrl, String realName, String citySavedCode,
            long hospitalId, long departmentId) {
        // load local user state
        String cachedAvatarUrl = PrefStore.getInstance(getApplicationContext()).getAvatarUrl();
        String cachedRealName = PrefStore.getInstance(getApplicationContext()).getRealName();
        String cachedCityName = PrefStore.getInstance(getApplicationContext()).getCityName();
        long cachedHosId = PrefStore.getInstance(getApplicationContext()).getHospitalId();
        long cachedDepId = PrefStore.getInstance(getApplicationContext()).getDepartmentId();

        boolean changed = !cachedAvatarUrl.equals(avatarUrl) || !cachedRealName.equals(realName)
                || !cachedCityName.equals(citySavedCode) || cachedHosId != hospitalId
                || cachedDepId != departmentId;
        Logger.debug("dht", "updateBool==" + changed);

        return changed;
    }

    private void loadAvatar(final String tel, final String avatar_url, final String docRealName,
            final Long hosId, final Long depId) {
        // The image loads asynchronously. AvatarLoadCallback receives all the user fields, so it
        // can act on them once the image arrives.
        ImageLoader.getInstance().loadImage(avatar_url,
                new AvatarLoadCallback(this, tel, avatar_url, docRealName, hosId, depId));
    }

    public void openPersonInfo() {
        Intent intent = new Intent(this, ClaimDoctorPersonInfoActivity.class);

        startActivity(intent);
        finish();
    }

    public void openVerify(final DoctorRegister_UserState_Audit UserStateModel_audit) {
        Intent intent = new Intent(LoadingActivity.this, ClaimDoctorVerifyActivity.class);
        Bundle bundle = new Bundle();
        // verifystate is "1" here, "2" in openMainWithAudit and "3" in openMainFirst. The
        // receiving screens tell these paths apart by that string.
        bundle.putString("verifystate", "1");
        bundle.putSerializable("UserStateModel_audit", UserStateModel_audit);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public void openMainWithAudit(final DoctorRegister_UserState_Audit UserStateModel_audit) {
        Intent intent = new Intent(LoadingActivity.this, TabMainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("verifystate", "2");
        bundle.putString("from", "first");
        bundle.putSerializable("UserStateModel_audit", UserStateModel_audit);
        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }

    public void openMainFirst() {
        Intent intent = new Intent(LoadingActivity.this, TabMainActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("verifystate", "3");
        bundle.putString("from", "first");
        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }

    public void closeLoading() {
        finish();
    }
}
