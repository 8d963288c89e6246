package com.baidu.doctor.crash;

/**
 * Presenter of the crash list: registers itself with its view when made, and builds the view in
 * order on start. The tag names the caller and is not kept.
 */
public class CrashReporter implements CrashTaskPresenter {

    private CrashTaskView view;

    public CrashReporter(String tag, CrashTaskView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        // The extras come first: the title and the list are made from them.
        view.readIntentExtras();
        view.bindViews();
        view.setupTitle();
        view.setupList();
    }

    @Override
    public void resume() {
        // the list does not change while the screen is open
    }

    @Override
    public void destroy() {
        view = null;
    }
}
