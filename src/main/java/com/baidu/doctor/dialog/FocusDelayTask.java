package com.baidu.doctor.dialog;

import java.util.TimerTask;

/**
 * Timer task that hops onto the edit field's UI thread through post, where FocusRunnable focuses
 * the field and toggles the keyboard.
 */
class FocusDelayTask extends TimerTask {
    final CommonRecordConfirmDialog dialog;

    FocusDelayTask(CommonRecordConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.editText.post(new FocusRunnable(this));
    }
}
