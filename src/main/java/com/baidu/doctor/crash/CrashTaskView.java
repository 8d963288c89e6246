package com.baidu.doctor.crash;

/**
 * The crash list screen as its presenter drives it.
 */
public interface CrashTaskView {

    void setPresenter(CrashTaskPresenter presenter);

    void readIntentExtras();

    void bindViews();

    void setupTitle();

    void setupList();

    void copyLogToClipboard();
}
