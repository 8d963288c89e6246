/*
 * Base screen for the app. On create it registers itself with the application and registers a
 * receiver for the finish and debug actions. Both are undone on destroy. Resume and pause are
 * reported to three stats SDKs under pageName. Each resume also redirects to LoginActivity when no
 * account is logged in, unless pageStatEnabled is false or the page is a BaseWebviewActivity.
 * Subclasses share helpers for posting toasts to the main thread, a lazily built progress dialog,
 * leaving the app with a double back press, and switching fragments by hiding and showing them.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.dialog.CustomProgressDialog;
import com.baidu.doctor.fragment.BaseFragment;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.foundation.pbstat.core.PbStat;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.SapiUtils;
import com.common.util.MonkeyTestChecker;
import com.common.util.Tools;

/**
 * 实现以下功能<br/>
 * <ul>
 * <li>统计</li>
 * <li>登录状态判断</li>
 * <li>Fragment的优化切换</li>
 * </ul>
 *
 */
public class BaseActivity extends FragmentActivity {

    static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * 上次按返回键的时间
     */
    private long lastBackPressTime;
    /**
     * 为true时，未登录则跳转到登录页
     */
    protected boolean pageStatEnabled = true;
    /**
     * 两次返回后退出
     */
    protected boolean doubleBackExit = false;
    /**
     * Whether the page is one the finish broadcast may close; pages hosted in the main tabs set it
     * false.
     */
    protected boolean useFinisherReceiver = true;
    public static String TELEPHONY_OP_ACTION = "android.provider.Telephony.OP_RECEIVED";
    /**
     * Action sent by sendFinishBroadcast, and one of the two actions the finish receiver listens
     * for.
     */
    static String FINISH_ACTIVITY_ACTION = "doctor_finish_activity";
    static String DEBUG_ACTION = "doctor_debug";
    /**
     * The fragment last passed as the target to switchFragment. It is used there to skip switching
     * to the page already shown, and it is null after a hide-only switch.
     */
    protected BaseFragment currentFragment = null;

    /**
     * Created with this activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new LoginStatusReceiver(this);
    /**
     * Built on first use by showProgressDialog and set back to null when dismissed, so the next
     * showLoading builds a new dialog.
     */
    public CustomProgressDialog progressDialog;

    /**
     * Label passed to PbStat on resume and pause. It stays empty unless a subclass calls
     * setPageName, and a new value counts from the next onResume.
     */
    private String pageName = "";

    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 通过Toast显示文本
     *
     * @param resId 字符串的id
     */
    public static void showToastById(int resId) {
        // Posting to the application's main handler lets this be called from any thread. The toast
        // appears when the main looper runs the runnable.
        DoctorApplication.getInstance().getMainHandler()
                .post(new ShowToastIntRunnable(resId));
    }

    /**
     * 显示文本提示
     *
     * @param text 字符串文本
     */
    public static void showToast(String text) {
        DoctorApplication.getInstance().getMainHandler()
                .post(new ShowToastStringRunnable(text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy.
        DoctorApplication.getInstance().addActivity(this);

        // The filter holds only actions, with no data or categories, so any broadcast carrying
        // either action string is delivered.
        IntentFilter intentFilter = new IntentFilter(FINISH_ACTIVITY_ACTION);
        intentFilter.addAction(DEBUG_ACTION);
        // 只添加Action
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        CrabSDK.onResume(this);
        PbStat.onActivityResume(this, pageName);
        // The check runs on every resume, not only at creation. A logout while the page is in the
        // background therefore sends the user to login on return. Webview pages are exempt
        // whatever pageStatEnabled is.
        if (pageStatEnabled && !SapiAccountManager.getInstance().isLogin() &&
                !(this instanceof BaseWebviewActivity)) {
            ToastUtil.getInstance().show("请登陆百度医生!");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing drops this page from the back stack, so leaving the login page does not
            // come back to it.
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Stats pause calls run before super.onPause, while on resume they run after
        // super.onResume.
        StatService.onPause(this);
        CrabSDK.onPause(this);
        PbStat.onActivityPause(this, pageName);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        DoctorApplication.getInstance().removeActivity(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. It is swallowed so the rest of the teardown still runs.
        try {
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
        }
        dismissLoadingOnDestroy();
        super.onDestroy();
    }

    /**
     * 设置TouchDelegate的触摸敏感区域
     *
     * @param v           触摸区域
     * @param top         阈值
     * @param bottom      阈值
     * @param left        阈值
     * @param right       阈值
     */
    public static void postViewAction(View v, int bottom, int left, int top, int right) {

        // new Handler() binds to the calling thread's looper, so the caller needs a looper,
        // normally the main thread. The runnable runs on a later turn of that looper, not
        // immediately.
        Handler p = new Handler();
        p.post(new TouchDelegateRunnable(v, left, bottom, right, top));
    }

    /**
     * 打开软键盘
     *
     * @param v 聚焦元素
     */
    public void openInputMethod(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT. Any exception is printed and ignored.
            imm.showSoftInput(v, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 安全地打开{@link Activity}
     *
     * @param activity    当前Activity
     * @param intent      {@link Intent}
     * @param requestCode 分配的RequestCode
     * @return 是否成功打开
     */
    public static boolean startActivitySafely(Activity activity, Intent intent, int requestCode) {
        // Returns false instead of throwing when no activity matches the intent, when permission
        // is denied, or when activity is null.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with doubleBackExit set is consumed (returns true) without calling super,
        // so back never finishes the activity here. Every other key goes to super.
        boolean bResult = true;
        Logger.debug("BaseActivity", String.format("OnKeyDown %s, %s", keyCode, event));
        if (doubleBackExit && keyCode == KeyEvent.KEYCODE_BACK) {
            // During a monkey test back presses are ignored entirely, so the test cannot exit the
            // app.
            if (!MonkeyTestChecker.isMonkeyTest()) {
                long currentTime = System.currentTimeMillis();
                // Example: presses at 10000 and 11500 ms differ by 1500, which is under 2000, so
                // the app exits. A second press at 12500 would instead reset the timer and show
                // the toast again.
                if (currentTime - lastBackPressTime < 2000) {
                    DoctorApplication.getInstance().exitApp(true);
                } else {
                    lastBackPressTime = currentTime;
                    ToastUtil.getInstance().show(
                            "再次点击退出应用!");
                }
            }
        } else {
            bResult = super.onKeyDown(keyCode, event);
        }

        return bResult;
    }

    /**
     * 显示加载框
     *
     * @param message 加载框内容
     */
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    /**
     * 显示加载框
     *
     * @param resId 加载框内容的字符串id
     */
    public void showLoadingById(int resId) {
        showProgressDialog(getResources().getString(resId));
    }

    /**
     * 关闭加载框
     */
    public void dismissLoadingOnDestroy() {
        dismissProgressDialog();
    }

    /**
     * 显示加载框
     *
     * @param text 加载框内容
     */
    private void showProgressDialog(String text) {
        // An existing dialog is reused as is, so its text stays what it was built with.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(BaseActivity.this, text);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    private void dismissProgressDialog() {
        // Nulling after dismiss means the next show builds a dialog with the new message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog = null;
        }
    }

    /**
     * 判断当前是否输入法在展开状态
     *
     * @return boolean 当前输入管理器是否为活动状态
     */
    public boolean isInputMethodActive() {
        // With no view given, isActive reports whether the input method is active for any view,
        // which is not strictly whether the keyboard is showing.
        return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    public boolean isOnlineDomain() {
        // Compares the domain's string form with DOMAIN_ONLINE; a null domain counts as not
        // online.
        return AppConstants.currentDomain != null
                ? AppConstants.currentDomain.toString().equals("DOMAIN_ONLINE")
                : false;
    }

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int systemUIFlag = 0;

        // Below Jelly Bean only the navigation bar is hidden. API 16 to 18 add the fullscreen and
        // stable-layout flags. API 19 and up also add immersive sticky, so the bars hide again
        // after a swipe shows them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                systemUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                systemUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
        } else {
            systemUIFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        decorView.setSystemUiVisibility(systemUIFlag);
    }

    public void switchFragment(BaseFragment from, BaseFragment to, int root) {
        // Returns early when the target is already current or both arguments are null.
        // currentFragment is updated before the commit.
        if (currentFragment == to || (from == null && to == null)) {
            return;
        }
        currentFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // With no source fragment, the target is only shown, or added to root first if it is not
        // yet added.
        if (from == null) {
            if (to.isAdded()) {
                // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a
                // transaction is lost if state is restored.
                transaction.show(to).commitAllowingStateLoss();
            } else {
                transaction.add(root, to).show(to).commitAllowingStateLoss();
            }
            return;
        }
        // With no target, the source is only hidden and currentFragment becomes null.
        if (to == null) {
            transaction.hide(from).commitAllowingStateLoss();
            return;
        }
        // Fragments are hidden and shown rather than replaced, so hidden ones keep their views and
        // state. add is used only the first time a fragment goes into root.
        if (to.isAdded()) {
            // 隐藏
            transaction.hide(from).show(to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).add(root, to).show(to)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 百度通行证网页登录
     */
    public void webLogin() {
        try {
            // Any exception from the web login is discarded.
            SapiUtils.webLogin(getApplicationContext(), SdkConfig.getInstance().getAppId());
        } catch (Exception e) {
        }

    }

    /**
     * 回收Bitmap
     *
     * @param bitmap 要回收的Bitmap
     */
    public void recycleBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
        // nothing. System.gc is only a hint to the runtime.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * 将光标移到输入框尾部
     */
    public void moveCursorToEnd(EditText edit) {
        CharSequence text = edit.getText();
        // Only Spannable text can carry a selection; otherwise the caret is left where it is. A
        // selection at the text length puts the caret after the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 发送关闭页面的广播
     */
    protected void sendFinishBroadcast() {
        // Goes to every receiver registered for this action, including this activity's own.
        sendBroadcast(new Intent(FINISH_ACTIVITY_ACTION));
    }

    protected boolean checkNetwork() {
        // When offline this shows request_fail and returns false, and the caller gets false before
        // any request is made.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.request_fail);
            return false;
        }
        return true;
    }
}
