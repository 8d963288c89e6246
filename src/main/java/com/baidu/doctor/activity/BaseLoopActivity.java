/*
 * Base for screens that poll. loopListener is added to ForegroundNotifier in onCreate and removed
 * in onDestroy, so it is registered for the activity's whole life. paused is true between onPause
 * and onResume, which lets subclasses skip work while the page is hidden.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;

import com.baidu.doctor.foreground.ForegroundListener;
import com.baidu.doctor.foreground.ForegroundNotifier;

/**
 * 需要轮询请求的Activity的基类。
 */
public class BaseLoopActivity extends BaseTitleActivity {

    private static final String TAG4 = BaseLoopActivity.class.getSimpleName();

    /**
     * 随Activity的生命周期注册和注销的监听器。
     */
    protected ForegroundListener loopListener = new LoopRequestCallback(this);

    /**
     * 当前Activity是否处于不可见
     */
    protected boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForegroundNotifier.getInstance().addListener(loopListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, which may already have called finish for a missing login.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * 轮询请求：前台状态变化时由 LoopRequestCallback 调用。空实现，子类按需覆盖
     */
    protected void doLoopRequest() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, the mirror of the add in onCreate.
        ForegroundNotifier.getInstance().removeListener(loopListener);
    }
}
