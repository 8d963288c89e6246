/*
 * Launch screen that reports daily use, stores the screen metrics, asks for three runtime
 * permissions and, after 2500 ms, decides where to go. handleIntent tells a link launch from a
 * normal launch, records which one it was, and posts navigateRunnable on the application's main
 * handler. navigateNext then picks SlideActivity, OperationActivity or LoadingActivity from the
 * network state, the login state and a stored promotion image with its time window. Because that
 * handler is shared, the pending runnable is removed in onDestroy, and also when another activity
 * is already running, unless the launch came from a link.
 */
package com.baidu.doctor.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.baidu.doctor.AppConfig;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.DauReportManager;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.mpermission.PermissionChecker;
import com.baidu.doctor.utils.mpermission.PermissionItem;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.Tools;

import java.io.File;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    boolean initialized = false;
    /**
     * Built when the field is initialised, so it exists before onCreate asks for permissions and
     * before results are forwarded to it.
     */
    PermissionChecker permissionChecker = new PermissionChecker.PermissionCheckerBuilder()
            .addPermission(new PermissionItem(Manifest.permission.READ_PHONE_STATE, false))
            .addPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, false))
            .addPermission(new PermissionItem(Manifest.permission.ACCESS_COARSE_LOCATION, false))
            .build();
    /**
     * A single instance, so the exact object that was posted can later be taken off the handler
     * with removeCallbacks.
     */
    private Runnable navigateRunnable = new SplashPermissionCheckRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DauReportManager.getInstance().reportDau(DauReportManager.DauType.SPLASH);
        AppPreferences.getInstance().putBoolean("app_has_update_tag", false);
        // handleIntent posts the navigation first, so finishIfAlreadyRunning can cancel it on the
        // next line.
        handleIntent();
        finishIfAlreadyRunning();
        pageStatEnabled = false;
        doubleBackExit = true;
        setContentView(R.layout.layout_splash);
        setupLayoutListener();
        // Called after setContentView; the results come back through onRequestPermissionsResult.
        permissionChecker.requestPermissions(this);
    }

    private void finishIfAlreadyRunning() {
        // With an activity count above one, this splash finishes. It cancels the pending
        // navigation unless the launch came from a URL, in which case the runnable still fires.
        if (DoctorApplication.getInstance().getActivityCount() > 1) {
            finish();
            if (!AppPreferences.getInstance().isUrlLaunchApp()) {
                DoctorApplication.getInstance().getMainHandler().removeCallbacks(navigateRunnable);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A null Intent is treated as a normal launch.
        if (intent == null) {
            navigateNormally();
        } else {
            Uri uri = intent.getData();
            if (uri != null
                    && uri.toString().contains("bddoctor://")
                    && uri.toString().contains("type=" + String.valueOf(3400))) {

                // 从H5跳转
                navigateFromH5();
            } else {
                navigateNormally();
            }
        }
    }

    /**
     * On first launch the stored account is logged out via logout.
     */
    final void checkAppUpdate() {
        if (AppPreferences.getInstance().isFirstLaunch()) {
            PassportManager.getInstance().logout();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The checker gets the results before the superclass does.
        permissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Offline: toast, logout, then SlideActivity. Logged out: SlideActivity. Valid operation
     * image: OperationActivity. Otherwise LoadingActivity starts and this page finishes 2500 ms
     * later.
     */
    final void navigateNext() {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            PassportManager.getInstance().logout();
            startActivity(new Intent(this, SlideActivity.class));
            finish();
        } else if (!SapiAccountManager.getInstance().isLogin()) {
            startActivity(new Intent(this, SlideActivity.class));
            finish();
        } else if (isOperationValid()) {
            Intent it = new Intent(this, OperationActivity.class);
            //运营图片地址
            String imgUrl = getFilesDir().getPath() + "/" + "operationImg.jpg";
            //活动页title
            String title = AppPreferences.getInstance().getOperateTitle();
            //活动页地址
            String linkUrl = AppPreferences.getInstance().getOperateLink();
            it.putExtra("imagePath", imgUrl);
            it.putExtra("title", title);
            it.putExtra("link", linkUrl);
            startActivity(it);
            finish();
        } else {
            startActivity(new Intent(this, LoadingActivity.class));
            // Unlike the other branches, finishing is deferred through a separate
            // SplashFinishRunnable, which onDestroy does not remove.
            DoctorApplication.getInstance().getMainHandler().postDelayed(new SplashFinishRunnable(this), 2500);
        }
    }

    /**
     * 运营图片展示条件校验
     */
    private boolean isOperationValid() {
        long start;
        long end;
        long now;
        String imgUrl = AppPreferences.getInstance().getOperateImageUrl();
        String linkUrl = AppPreferences.getInstance().getOperateLink();
        boolean show = AppPreferences.getInstance().isOperateShow();
        // The image URL and the link must both be non-empty and the show flag set; otherwise the
        // result is false.
        if (!imgUrl.equals("") && !linkUrl.equals("") && show) {
            start = AppPreferences.getInstance().getOperateStart();
            end = AppPreferences.getInstance().getOperateEnd();
            // Current time in seconds plus the SDK's time offset, in the same unit as the stored
            // start and end.
            now = System.currentTimeMillis() / 1000 + SdkConfig.getInstance().getTimeOffset2();
            if (hasOperationImage()) {
                boolean valid = true;
                // 开始时间和结束时间须非负，且结束时间不早于开始时间
                if (start < 0 || end < 0 || end < start) {
                    valid = false;
                }
                // 开始时间和结束时间都为0，不做校验
                if ((start == 0 && end == 0)) {
                    valid = true;
                } else {  //校验开始和结束时间
                    if (start >= now || end <= now) {
                        valid = false;
                    }
                }
                return valid;
            }
        }
        return false;

    }

    /**
     * 检查运营图片是否存在
     */
    private boolean hasOperationImage() {
        // Any exception while checking the file counts as a missing image.
        boolean fileExist = false;
        try {
            String imgUrl = getFilesDir().getPath() + "/" + "operationImg.jpg";
            File file = new File(imgUrl);
            if (file.exists()) {
                fileExist = true;
            }
        } catch (Exception e) {
        }

        return fileExist;
    }

    private void setupLayoutListener() {
        // A global layout listener on the decor view fires after a layout pass, when the window
        // has real dimensions.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(this));
    }

    /**
     * Writes width and height pixels and the status bar height to the AppConfig statics and to
     * preferences. SlideActivity reads payState and sessionState from these statics.
     */
    final void saveScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.payState = dm.widthPixels;
        AppConfig.sessionState = dm.heightPixels;
        AppConfig.gestureState = Tools.getStatusBarHeight(SplashActivity.this);
        AppPreferences.getInstance().setScreenWidth(AppConfig.payState);
        AppPreferences.getInstance().setScreenHeight(AppConfig.sessionState);
        AppPreferences.getInstance().setStatusHeight(AppConfig.gestureState);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending navigateRunnable from firing after the page is destroyed.
        DoctorApplication.getInstance().getMainHandler().removeCallbacks(navigateRunnable);
        super.onDestroy();
    }

    private void navigateFromH5() {
        DauReportManager.getInstance().reportDau(DauReportManager.DauType.H5);
        // Persisted so finishIfAlreadyRunning can keep the navigation for link launches.
        AppPreferences.getInstance().setUrlLaunchApp(true);
        DoctorApplication.getInstance().getMainHandler().postDelayed(navigateRunnable, 2500);
    }

    private void navigateNormally() {
        AppPreferences.getInstance().setUrlLaunchApp(false);
        DoctorApplication.getInstance().getMainHandler().postDelayed(navigateRunnable, 2500);
    }
}
