/*
 * Shows a full-screen, swipeable series of intro images, then sends the user on to loading or
 * login. onCreate gets the URL list from loadSlideImages and inflates one Workspace page per URL.
 * It builds the dot indicator with a shared params Bundle and hands that Bundle to both workspace
 * listeners. enterApp and onClick_Register_Or_Login both check the network and login state before
 * starting LoadingActivity or LoginActivity. The page then finishes right away or through a
 * SlideFinishRunnable posted on the application's main handler.
 */
package com.baidu.doctor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.AppConfig;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.DauReportManager;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.AppImageOption;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.views.Workspace;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = SlideActivity.class.getSimpleName();
    /**
     * Read from the launching Intent; while false, onBackPressed swallows every back press.
     */
    private boolean allowExit;
    private Workspace workspace;
    ViewGroup dotsLayout;
    /**
     * Refilled or replaced by loadSlideImages; its size sets both the page count and the dot
     * count.
     */
    List<String> imageUrls = new ArrayList<String>();

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen window flag is applied before super.onCreate and before any content is
        // set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if it is
        // called after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pageStatEnabled = false;
        doubleBackExit = true;
        setContentView(R.layout.slide);
        // A missing extra defaults to false, so a plain launch cannot be left with back.
        allowExit = getIntent().getBooleanExtra("com.baidu.voiceassistant.intent.extra.ALLOW_EXIT", false);
        DauReportManager.getInstance().reportDau(DauReportManager.DauType.SLIDE);
        workspace = (Workspace)findViewById(R.id.workspace);
        dotsLayout = (ViewGroup)findViewById(R.id.dots_layout);
        workspace.setExecuteWhileSnapOut(false);
        // One Bundle carries the dot margin to updateDots here and to both workspace listeners, so
        // dots redrawn later keep the same spacing.
        Bundle params = new Bundle();
        params.putInt("KEY_POINT_MARGIN", getResources().getDimensionPixelSize(R.dimen.workspace_dot_margin));
        // Runs after setContentView because it looks up R.id.text, and it relies on the screen
        // size that SplashActivity.saveScreenMetrics stored.
        adjustTextMargin();
        // Must run before updateDots and the loop, since both read imageUrls.size(). For example,
        // the three default URLs give three dots with index 0 selected and three pages.
        loadSlideImages();
        Workspace.updateDots(dotsLayout, imageUrls.size(), 0, params);
        for (int i = 0; i < imageUrls.size(); i++) {
            // Inflated with no parent, so layout params come from addView; pages are added in list
            // order.
            View view = getLayoutInflater().inflate(R.layout.slide_item, null);
            workspace.addView(view);
            ImageView imageView = (ImageView)view.findViewById(R.id.intro_image);
            ImageLoaderHelper.displayImageWithOptionsAndCallback(imageUrls.get(i), imageView, AppImageOption
                    .optionsWithImages(R.drawable.slide_default, R.drawable.slide_loading, R.drawable.slide_default),
                    new SlideImageLoadListener(this));
        }
        // Both listeners receive the same params Bundle built above.
        workspace.setSnapListener(new SlideWorkspaceListener(this, params));
        workspace.setOnViewChangedListener(new SlidePageChangeListener(this, params));
    }

    // 480x854 屏幕上调整底部文字的间距
    private void adjustTextMargin() {
        // Applies only when the stored width is exactly 480 and the height exactly 854 pixels;
        // every other size keeps the margin from the layout.
        if (AppConfig.payState == 480 && AppConfig.sessionState == 854) {
            TextView textView = (TextView)findViewById(R.id.text);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
            // 25 dp is converted to pixels for the current density.
            layoutParams.bottomMargin = Tools.dpToPx(this, 25);
            textView.setLayoutParams(layoutParams);
        }
    }

    private void loadSlideImages() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        // Empties the current list before either branch fills it.
        imageUrls.clear();
        if (OuterConfigManager.getInstance().isFeatureEnabled(607)) {
            // Width at or above 720 px picks the xhdpi list, otherwise hdpi; for example 1080
            // gives xhdpi and 480 gives hdpi. Either branch replaces the list reference with the
            // config's list.
            if (AppConfig.payState >= 720) {
                imageUrls = OuterConfigManager.getInstance().getConfig().confData.slideImages.xhdpi;
            } else {
                imageUrls = OuterConfigManager.getInstance().getConfig().confData.slideImages.hdpi;
            }
        } else {
            imageUrls.add("http://images.example/pic/item/slide_1.jpg");
            imageUrls.add("http://images.example/pic/item/slide_2.jpg");
            imageUrls.add("http://images.example/pic/item/slide_3.jpg");
        }
        // With exactly one slide there is nothing to swipe to, so the register/login button and
        // the text are shown at once; with more slides this method leaves them as the layout set
        // them.
        if (imageUrls.size() == 1) {
            findViewById(R.id.btn_register_or_login).setVisibility(View.VISIBLE);
            findViewById(R.id.text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays content out as if the navigation bar were hidden and keeps the layout stable when the
     * system bars toggle; onResume calls it just before hideSystemUi.
     */
    @TargetApi(16)
    private void setLayoutFlags() {
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLayoutFlags();
        hideSystemUi();
    }

    @Override
    public void onBackPressed() {
        // Only with allowExit does back close the page, and it returns RESULT_CANCELED.
        if (allowExit) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * Offline shows only a toast and the page stays. Logged in runs the version check, starts
     * LoadingActivity and finishes 1000 ms later. Logged out starts LoginActivity with
     * from=splash, runs the version check and finishes at once.
     */
    final void enterApp(String extra) {
        if (Tools.isNetworkAvailable()) {
            if (SapiAccountManager.getInstance().isLogin()) {
                checkSlideVersion();
                Logger.debug(logTag, "Start Loading in close");
                Intent it = new Intent(this, LoadingActivity.class);
                startActivity(it);
                navigateAfterDelay(1000);
            } else {
                Logger.debug(logTag, "goto login in close");
                Intent it = new Intent(this, LoginActivity.class);
                it.putExtra("from", "splash");
                startActivity(it);
                checkSlideVersion();
                finish();
            }
        } else {
            Logger.warn(logTag, "No Network Available");
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
    }

    /**
     * Compares the current version code with the stored setting_slide_version (default 0) and
     * starts SlideVersionSaveTask only when they differ. Any exception is printed and swallowed,
     * so navigation still goes ahead.
     */
    private void checkSlideVersion() {
        try {
            int r = Tools.getVersionCode();
            if (r != AppPreferences.getInstance().getInt("setting_slide_version", 0)) {
                new SlideVersionSaveTask(this).execute(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.intro_enter:
            enterApp(null);
            break;
        }
    }

    /**
     * Same routing as enterApp but with no version check. The login path finishes after 2000 ms
     * instead of at once, and offline uses the net_error string instead of request_fail.
     */
    public void onClick_Register_Or_Login(View v) {
        if (Tools.isNetworkAvailable()) {
            if (SapiAccountManager.getInstance().isLogin()) {
                Intent it = new Intent(this, LoadingActivity.class);
                startActivity(it);
                navigateAfterDelay(1000);
            } else {
                Intent it = new Intent(this, LoginActivity.class);
                it.putExtra("from", "splash");
                startActivity(it);
                navigateAfterDelay(2000);
            }
        } else {
            Logger.warn(logTag, "No Network Available");
            ToastUtil.getInstance().showRes(R.string.net_error);
        }
    }

    private void navigateAfterDelay(long delay) {
        // Posted on the app-wide main handler and never removed in this class, so it fires after
        // the delay even if this page goes away first.
        DoctorApplication.getInstance().getMainHandler().postDelayed(new SlideFinishRunnable(this), delay);
    }
}
