/*
 * Wraps each subclass layout in one RelativeLayout built by setContentView: a title bar, a hidden
 * network tip strip below it, then the subclass content. A connectivity receiver is registered
 * from onResume to onPause. Each broadcast makes onNetworkChanged show or hide the tip, a
 * no-network view over the content and a toast, according to flags set by setNetworkStatusMode,
 * and then call the onNetworkStatusChanged hook. A static flag shared by all instances notes when
 * the app left the foreground, so notifications are cleared on return. It also offers tip dialogs
 * and a floating dialog gated by preferences and a day gap.
 */
package com.baidu.doctor.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.dialog.FloatingDialog;
import com.baidu.doctor.utils.AppEnvUtil;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.NotificationUtils;
import com.baidu.doctordatasdk.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses must call setContentView(int) after super.onCreate, because the wrapper it builds
 * uses the title bar and tip views inflated there.
 */
public class BaseTitleActivity extends BaseActivity {

    private static final String TAG2 = BaseTitleActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance: onStop sets it false when the app is no longer on
     * top, and the next onResume of any instance sees that and cancels all notifications.
     */
    private static boolean mAppWasForeground = true;
    protected View mTitleBarView;
    private ImageButton mLeftImageButton;
    private ImageButton mRightImageButton;
    private Button mLeftTextButton;
    private Button mRightTextButton;
    private ImageView mLeftRedDot;
    private RelativeLayout mMiddleLayout;
    private FrameLayout mTitleFrame;
    public ImageView mRightRedDot;
    /**
     * Read when setContentView and replaceContentView run, so a subclass must change it before
     * those calls to turn off the LayoutTransition.
     */
    protected boolean mAnimateLayout = true;
    public RelativeLayout mContentLayout;
    private View mContentView;
    protected FloatingDialog mFloatingDialog;
    /**
     * recordFloatTime writes with this pattern and isFloatGapPassed parses with it, so both must
     * use the same value.
     */
    protected String mDatePattern = "yyyy-MM-dd";
    CommonTipDialog mCommonTipDialog;
    private NetworkChangeReceiver mNetworkReceiver;
    /**
     * Gates showNetworkStatusToast; set by showNetworkToast and cleared by hideNetworkToast, which
     * onPause also calls.
     */
    private boolean mShowNetworkToast;
    /**
     * These three flags stay false until setNetworkStatusMode or their setters run, so by default
     * a network change only reaches onNetworkStatusChanged.
     */
    private boolean mNetworkTopTipEnabled;
    private boolean mNetworkToastEnabled;
    private boolean mNetworkNoneWifiEnabled;
    private View mTopTipView;
    private View mNoneWifiView;
    private View mTopTipRoot;
    private ImageView mTopTipIcon;
    private TextView mTopTipLabel;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and the later setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        // Inflated with no parent so that setContentView can give it RelativeLayout params; its id
        // is the anchor the top tip is placed below.
        mTitleBarView = LayoutInflater.from(this).inflate(R.layout.title_bar_common, null);
        mTitleBarView.setId(R.id.id_title_layout);
        mLeftImageButton = (ImageButton) mTitleBarView.findViewById(R.id.btn_left);
        mRightImageButton = (ImageButton) mTitleBarView.findViewById(R.id.btn_right);
        mLeftTextButton = (Button) mTitleBarView.findViewById(R.id.txt_left);
        mRightTextButton = (Button) mTitleBarView.findViewById(R.id.txt_right);
        mLeftRedDot = (ImageView) mTitleBarView.findViewById(R.id.left_red_dot);
        mRightRedDot = (ImageView) mTitleBarView.findViewById(R.id.right_red_dot);
        mMiddleLayout = (RelativeLayout) mTitleBarView.findViewById(R.id.middle_layout);
        mTitleFrame = (FrameLayout) mMiddleLayout.findViewById(R.id.id_view_title);

        // The same view becomes mTopTipView through setTopTipView, so both fields refer to one
        // object unless a subclass calls setTopTipView again.
        mTopTipRoot = LayoutInflater.from(this).inflate(R.layout.layout_top_tip, null);
        setTopTipView(mTopTipRoot);
        View noneWifiView = LayoutInflater.from(this).inflate(R.layout.layout_none_wifi, null);
        setNoneWifiView(noneWifiView);
        // Created here but registered only between onResume and onPause.
        mNetworkReceiver = new NetworkChangeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
        // False only if some instance's onStop saw the app leave the top, so notifications are
        // cleared once per return from the background.
        if (!mAppWasForeground) {
            NotificationUtils.cancelAllNotifications();
        }
        mAppWasForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts reach only a resumed instance.
        unregisterNetworkReceiver();
        hideNetworkToast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag drops to false only when AppEnvUtil reports this package is no longer on top,
        // not on every stop.
        if (mAppWasForeground && !AppEnvUtil.isTopActivity(this, getPackageName())) {
            mAppWasForeground = false;
        }
    }

    /**
     * Action bar title 在外面set
     */
    public void setTitleView(View titleView) {
        // A null view is ignored and the current title stays; otherwise the text title is hidden
        // and the frame holds only this view.
        if (titleView != null) {
            ((TextView) mMiddleLayout.findViewById(R.id.tv_title)).setVisibility(View.GONE);
            mTitleFrame.setVisibility(View.VISIBLE);
            mTitleFrame.removeAllViews();
            mTitleFrame.addView(titleView);
        }
    }

    /**
     * 将内容view放入包装布局中
     */
    @Override
    public void setContentView(int layoutResId) {
        // Builds a fresh wrapper on each call: the title bar at 45dp high, the top tip at 30dp
        // below it and hidden, then the inflated layout filling the rest.
        mContentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams parlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentLayout.setLayoutParams(parlay);

        // 设置title bar布局参数
        parlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, com.common.util.Tools.dpToPx(this, 45));
        mTitleBarView.setLayoutParams(parlay);
        mContentLayout.addView(mTitleBarView);

        parlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, com.common.util.Tools.dpToPx(this, 30));
        parlay.addRule(RelativeLayout.BELOW, mTitleBarView.getId());
        mTopTipView.setLayoutParams(parlay);
        mTopTipView.setVisibility(View.GONE);
        mContentLayout.addView(mTopTipView);

        mContentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
        parlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Content is placed with a BELOW rule on the tip root's id, the same rule used by
        // replaceContentView and showNoneWifi.
        parlay.addRule(RelativeLayout.BELOW, mTopTipRoot.getId());
        mContentView.setLayoutParams(parlay);
        //动画优化
        if (mAnimateLayout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            LayoutTransition lt = new LayoutTransition();
            mContentLayout.setLayoutTransition(lt);
        }
        mContentLayout.setBackgroundColor(Color.rgb(0xf0, 0xf4, 0xf7));
        mContentLayout.addView(mContentView);
        // This resolves to the View overload of setContentView, not back to this method.
        setContentView(mContentLayout);
    }

    /**
     * 只替换内容
     */
    public void replaceContentView(int layoutResId) {
        // Only the content child is swapped; the title bar, the tip and any none-wifi view stay.
        // mContentLayout must already exist from setContentView, since addView below uses it
        // without a check.
        if (mContentLayout != null && mContentView != null) {
            mContentLayout.removeView(mContentView);
        }
        mContentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
        RelativeLayout.LayoutParams parlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parlay.addRule(RelativeLayout.BELOW, mTopTipRoot.getId());
        mContentView.setLayoutParams(parlay);
        // A transition is set here only on KITKAT or later and only while mAnimateLayout is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mAnimateLayout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                LayoutTransition lt = new LayoutTransition();
                mContentLayout.setLayoutTransition(lt);
            }
        }
        mContentLayout.setBackgroundColor(Color.rgb(0xf0, 0xf4, 0xf7));
        mContentLayout.addView(mContentView);
    }

    public void registerNetworkReceiver() {
        if (mNetworkReceiver != null) {
            Logger.debug(TAG2, "enableNetworkCommingListener: " + this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Each connectivity broadcast goes through NetworkChangeReceiver to onNetworkChanged.
            registerReceiver(mNetworkReceiver, filter);
        }
    }

    public void unregisterNetworkReceiver() {
        if (mNetworkReceiver != null) {
            try {
                Logger.debug(TAG2, "disableNetworkCommingListener: " + this);
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; the catch absorbs it so onPause does not crash.
                unregisterReceiver(mNetworkReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public ImageButton getLeftButton() {
        return mLeftImageButton;
    }

    public ImageButton getRightButton() {
        return mRightImageButton;
    }

    public View getTitleBarView() {
        return mTitleBarView;
    }

    public void setTitleText(String title) {
        // Switches from a custom title view back to the text title; the custom view stays in the
        // frame but hidden.
        mTitleFrame.setVisibility(View.GONE);
        ((TextView) mMiddleLayout.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
        ((TextView) mMiddleLayout.findViewById(R.id.tv_title)).setText(title);
    }

    public void setRightButtonVisibility(int visibility) {
        if (null != mRightImageButton) {
            mRightImageButton.setVisibility(visibility);
        }
    }

    /**
     * Only changes the text; unlike setTitleText, it does not make the text visible again after
     * setTitleView hid it.
     */
    @Override
    public void setTitle(int resId) {
        ((TextView) mMiddleLayout.findViewById(R.id.tv_title)).setText(getString(resId));
    }

    public void setLeftButtonIcon(int resId) {
        if (null != mLeftImageButton) {
            mLeftImageButton.setImageResource(resId);
        }
    }

    public void setRightButtonIcon(int resId) {
        if (null != mRightImageButton) {
            mRightImageButton.setImageResource(resId);
        }
    }

    /**
     * A side's text button and image button share space: setting text hides that side's image
     * button first.
     */
    public void setLeftButtonText(String text) {
        if (null != mLeftTextButton) {
            hideLeftButton();
            mLeftTextButton.setVisibility(View.VISIBLE);
            mLeftTextButton.setText(text);
        }
    }

    public void setRightButtonText(String text) {
        if (null != mRightTextButton) {
            hideRightButton();
            mRightTextButton.setVisibility(View.VISIBLE);
            mRightTextButton.setText(text);
        }
    }

    public void setRightButtonTextRes(int id) {
        if (null != mRightTextButton) {
            hideRightButton();
            mRightTextButton.setVisibility(View.VISIBLE);
            mRightTextButton.setText(id);
        }
    }

    public Button getLeftTextButton() {
        return mLeftTextButton;
    }

    public Button getRightTextButton() {
        return mRightTextButton;
    }

    public void setLeftRedDotVisibility(int visibility) {
        mLeftRedDot.setVisibility(visibility);
    }

    public void setLeftRedDotCount(int count) {
        // A count of zero or less hides the dot; the number itself is not displayed.
        mLeftRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getLeftRedDotVisibility() {
        return mLeftRedDot.getVisibility();
    }

    public void setRightRedDotVisibility(int visibility) {
        mRightRedDot.setVisibility(visibility);
    }

    public void hideTitleBar() {
        if (null != mTitleBarView) {
            mTitleBarView.setVisibility(View.GONE);
        }
    }

    public void hideLeftButton() {
        if (null != mLeftImageButton) {
            mLeftImageButton.setVisibility(View.GONE);
        }
    }

    public void hideRightButton() {
        if (null != mRightImageButton) {
            mRightImageButton.setVisibility(View.GONE);
        }
    }

    protected void onNetworkChanged() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network counts as unavailable, the same as an active network that is
        // not available.
        boolean available = info != null && info.isAvailable();
        // Each of the three responses acts only if its flag is on; for example, after
        // setNetworkStatusMode(5) a loss shows the tip and a toast but not the none-wifi view.
        if (available) {
            Logger.debug(TAG2, "Network available ! " + this);
            if (isNetworkTopTipEnabled()) {
                hideTopTip();
            }
            if (isNetworkNoneWifiEnabled()) {
                hideNoneWifi();
            }
            if (isNetworkToastEnabled()) {
                hideNetworkToast();
            }
        } else {
            Logger.debug(TAG2, "Network unavailable ! " + this);
            if (isNetworkTopTipEnabled()) {
                setTopTipIcon(R.drawable.remind);
                setTopTipText("当前网络不可用，请检查你的网络设置！");
                showTopTip();
            }
            if (isNetworkNoneWifiEnabled()) {
                showNoneWifi();
            }
            if (isNetworkToastEnabled()) {
                showNetworkToast();
            }
        }
        // The hook runs on every change whatever the flags, so subclasses can react even with all
        // three off.
        onNetworkStatusChanged(available);
    }

    /**
     * Empty here; subclasses override it to react to the availability computed in
     * onNetworkChanged.
     */
    protected void onNetworkStatusChanged(boolean networkAvailable) {

    }

    public void setTopTipView(View mTopTipView) {
        this.mTopTipView = mTopTipView;
        mTopTipIcon = (ImageView) this.mTopTipView.findViewById(R.id.imageTopTipIcon);
        mTopTipLabel = (TextView) this.mTopTipView.findViewById(R.id.textTopTipLabel);
        // A tap on the tip is handled by NoNetworkClickListener, with this activity passed in.
        this.mTopTipView.setOnClickListener(new NoNetworkClickListener(this));
    }

    public void setTopTipIcon(int resid) {
        if (mTopTipIcon != null) {
            mTopTipIcon.setImageResource(resid);
        }
    }

    public void setTopTipText(String text) {
        if (mTopTipLabel != null) {
            mTopTipLabel.setText(text);
        }
    }

    public void showTopTip() {
        if (mTopTipView != null) {
            Logger.debug(TAG2, "showTopTip: " + this);
            mTopTipView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTopTip() {
        if (mTopTipView != null) {
            Logger.debug(TAG2, "hideTopTip: " + this);
            mTopTipView.setVisibility(View.GONE);
        }
    }

    public void setNoneWifiView(View mNoneNetworkView) {
        this.mNoneWifiView = mNoneNetworkView;
    }

    public void showNoneWifi() {
        if (mNoneWifiView != null) {
            // The view is added only when it has no parent, so repeated calls do not add it twice.
            // It is added last and so is drawn above the content. mContentLayout must exist by
            // then.
            if (mNoneWifiView.getParent() == null) {
                Logger.debug(TAG2, "showNoneWifi: " + this);
                RelativeLayout.LayoutParams parlay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                parlay.addRule(RelativeLayout.BELOW, mTopTipRoot.getId());
                mNoneWifiView.setLayoutParams(parlay);
                mContentLayout.addView(mNoneWifiView);
            }
            mNoneWifiView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoneWifi() {
        if (mNoneWifiView != null) {
            Logger.debug(TAG2, "hideNoneWifi: " + this);
            mNoneWifiView.setVisibility(View.GONE);
            // Removed rather than only hidden, so the next showNoneWifi adds it again with fresh
            // layout params.
            mContentLayout.removeView(mNoneWifiView);
        }
    }

    @SuppressLint("InflateParams")
    private void showNetworkStatusToast() {
        // Shows one short toast per call and nothing here repeats it; clearing the flag later does
        // not cancel a toast already on screen.
        if (mShowNetworkToast) {
            Logger.debug(TAG2, "showNetworkToastLoop: " + this);
            View toastView = LayoutInflater.from(this).inflate(R.layout.layout_network_status_toast, null);
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.show();
        }
    }

    public void showNetworkToast() {
        Logger.debug(TAG2, "showNetworkToast: " + this);
        mShowNetworkToast = true;
        showNetworkStatusToast();
    }

    public void hideNetworkToast() {
        Logger.debug(TAG2, "hideNetworkToast: " + this);
        mShowNetworkToast = false;
    }

    public boolean isNetworkTopTipEnabled() {
        return mNetworkTopTipEnabled;
    }

    public void setNetworkTopTipEnabled(boolean mNetworkTopTipEnable) {
        Logger.debug(TAG2, "setNetworkTopTipEnable: " + String.valueOf(mNetworkTopTipEnable));
        this.mNetworkTopTipEnabled = mNetworkTopTipEnable;
    }

    public boolean isNetworkToastEnabled() {
        return mNetworkToastEnabled;
    }

    public void setNetworkToastEnabled(boolean mNetworkToastEnable) {
        Logger.debug(TAG2, "setNetworkToastEnable: " + String.valueOf(mNetworkToastEnable));
        this.mNetworkToastEnabled = mNetworkToastEnable;
    }

    public boolean isNetworkNoneWifiEnabled() {
        return mNetworkNoneWifiEnabled;
    }

    public void setNetworkNoneWifiEnabled(boolean mNetworkNoneWifiEnable) {
        Logger.debug(TAG2, "setNetworkNoneWifiEnable: " + String.valueOf(mNetworkNoneWifiEnable));
        this.mNetworkNoneWifiEnabled = mNetworkNoneWifiEnable;
    }

    public void setNetworkStatusMode(int mode) {
        // For example, mode 6 (binary 110) enables the none-wifi view and the toast but not the
        // top tip; mode 0 turns all three off.
        Logger.debug(TAG2, String.format("setNetworkStatusMode: %s %s ", mode, this));
        // bit 1: top tip, bit 2: none-wifi view, bit 4: toast
        setNetworkTopTipEnabled((mode & 1) > 0);
        setNetworkNoneWifiEnabled((mode & 2) > 0);
        setNetworkToastEnabled((mode & 4) > 0);
    }

    /**
     * An inner class so it can call onNetworkChanged on its activity; broadcasts with other
     * actions are ignored.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                onNetworkChanged();
            }
        }
    }

    public void showCommonTipDialog(String content) {
        // Each call builds a new dialog and overwrites the field, so dismissCommonTipDialog
        // reaches only the most recent one.
        mCommonTipDialog = new CommonTipDialog(BaseTitleActivity.this);
        mCommonTipDialog.setTipText(content);
        mCommonTipDialog.setButtonText(getString(R.string.common_btn_close));
        mCommonTipDialog.setListener(new TipDialogDismissListener(this));
        // The dialog is built either way but shown only while the activity is not finishing.
        if (null != mCommonTipDialog && !BaseTitleActivity.this.isFinishing()) {
            mCommonTipDialog.show();
        }
    }

    public void dismissCommonTipDialog() {
        if (null != mCommonTipDialog) {
            mCommonTipDialog.dismiss();
            // Cleared so that a second call does nothing.
            mCommonTipDialog = null;
        }
    }

    /**
     * 设置标题栏左边按钮
     */
    protected void setupBackButton() {
        setLeftButtonIcon(R.drawable.toparrow_white);
        // Clicks go to TitleBarClickListener, with this activity passed in.
        getLeftButton().setOnClickListener(new TitleBarClickListener(this));
    }

    /**
     * 关闭当前页面
     */
    protected void closeActivity() {
        finish();
    }

    protected void setRightButtonClickListener(View.OnClickListener onClickListener) {
        if (null != mRightTextButton) {
            mRightTextButton.setOnClickListener(onClickListener);
        }
    }

    protected void setRightImageClickListener(View.OnClickListener onClickListener) {
        if (null != mRightImageButton) {
            mRightImageButton.setOnClickListener(onClickListener);
        }
    }

    protected void showFloatingDialog() {
        // When shouldShowFloatingDialog fails, mFloatingDialog keeps its previous value, which
        // starts as null.
        if (shouldShowFloatingDialog()) {
            mFloatingDialog = new FloatingDialog(this);
            mFloatingDialog.setListener(new FloatingDialogListener(this));
            // The image URL is the same float_url preference that shouldShowFloatingDialog
            // required to be non-empty.
            mFloatingDialog.loadImage(AppPreferences.getInstance().getString2("float_url", ""));
        }
    }

    private boolean shouldShowFloatingDialog() {
        // Conditions are checked left to right and stop at the first false, so the date parsing in
        // isFloatGapPassed runs only when the switch is on and all three strings are non-empty.
        return AppPreferences.getInstance().getBoolean("home_page_config_switch", false) &&
                !TextUtils.isEmpty(AppPreferences.getInstance().getString2("float_url", "")) &&
                !TextUtils.isEmpty(AppPreferences.getInstance().getString2("setting_float_title", "")) &&
                !TextUtils.isEmpty(AppPreferences.getInstance().getString2("setting_float_link", "")) &&
                isFloatGapPassed();
    }

    private boolean isFloatGapPassed() {
        boolean showFloat = false;
        // The gap is in whole days, default 1; a negative gap skips the check and the method
        // returns false.
        long showDis = AppPreferences.getInstance().getLong("setting_float_gap", 1L);
        if (showDis >= 0) {
            try {
                try {
                    Date newTime = new Date();
                    // Today is formatted and parsed back, so both times sit at the start of their
                    // day and their difference counts calendar days.
                    String tempNewTimeStr = new SimpleDateFormat(mDatePattern).format(newTime);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mDatePattern);
                    Date oldTime = simpleDateFormat.parse(AppPreferences.getInstance().getString2(
                            "float_time",
                            getString(R.string.default_show_gap)));
                    Date tempNewTime = simpleDateFormat.parse(tempNewTimeStr);
                    long result = tempNewTime.getTime() - oldTime.getTime();
                    // Worked example: a float_time three days before today gives a result of 3 ×
                    // 86,400,000 ms and days 3, so a gap of 3 passes and a gap of 4 does not; gap
                    // 0 passes on the same day, and a float_time later than today gives a negative
                    // result and false.
                    if (result >= 0) {
                        long days = result / (1000 * 60 * 60 * 24);
                        if (days >= showDis) {
                            showFloat = true;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                // any other failure leaves the floating dialog hidden
            }
        }
        return showFloat;
    }

    /**
     * Stores today's day string, which starts a new gap for isFloatGapPassed; with the default gap
     * of 1, the dialog can return the next day.
     */
    protected void recordFloatTime() {
        SimpleDateFormat format = new SimpleDateFormat(mDatePattern);
        Date newTime = new Date();
        String result = format.format(newTime);
        AppPreferences.getInstance().putString("float_time", result);
    }

    /**
     * Turns the bar red only when the title matches red_title_h5; any other title leaves the
     * current color unchanged.
     */
    protected void updateTitleBarColor(String title) {
        if (mTitleBarView != null && !TextUtils.isEmpty(title)) {
            if (title.equals(getString(R.string.red_title_h5))) {
                mTitleBarView.setBackgroundColor(getResources().getColor(R.color.titleRed));
            }
        }
    }
}
