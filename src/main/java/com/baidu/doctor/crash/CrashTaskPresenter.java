package com.baidu.doctor.crash;

/**
 * Drives a CrashTaskView through the screen's life.
 */
public interface CrashTaskPresenter {

    /** Builds the screen: reads what it was started with, then the views, title and list. */
    void start();

    void resume();

    void destroy();
}
