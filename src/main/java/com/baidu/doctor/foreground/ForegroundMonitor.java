/*
 * Singleton that wires periodic polling to the app lifecycle. start registers PollingTickListener
 * with TickScheduler at a 60000 ms interval and starts the scheduler. It then registers
 * ForegroundCallbacks with the application, so foreground changes start and stop the ticks.
 */
package com.baidu.doctor.foreground;

import com.baidu.doctor.AppLifecycleCallbacks;
import com.baidu.doctor.DoctorApplication;

public class ForegroundMonitor {

    private TickScheduler.TickListener tickListener = new PollingTickListener(this);

    private AppLifecycleCallbacks lifecycleCallback = new ForegroundCallbacks(this);

    /**
     * 此类为单例模式
     */
    public static ForegroundMonitor getInstance() {
        // Holder-class idiom: the instance is created on the first getInstance call.
        return ForegroundMonitorHolder.instance;
    }

    private static final class ForegroundMonitorHolder {
        private static final ForegroundMonitor instance = new ForegroundMonitor();
    }

    private ForegroundMonitor() {

    }

    /**
     * 开始轮询程序运行状态
     */
    private void startPolling() {
        TickScheduler.getInstance().addListener(tickListener, 60000);
        TickScheduler.getInstance().start();
    }

    /**
     * 注册生命周期变化回调，从而触发程序运行状态改变
     */
    public void registerCallbacks() {
        DoctorApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallback);
        DoctorApplication.getInstance().registerComponentCallbacks(lifecycleCallback);
    }

    public void start() {
        startPolling();
        registerCallbacks();
    }

}
