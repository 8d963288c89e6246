package com.baidu.doctor.foreground;

/**
 * Receives "null" from ForegroundNotifier on each polling tick while the app is in the foreground.
 */
public abstract class ForegroundListener {

    public abstract void onStateChanged(String state);

}
