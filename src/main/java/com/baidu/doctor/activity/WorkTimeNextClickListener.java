package com.baidu.doctor.activity;

import android.view.View;

/**
 * Back from the weekly work time, leaving it unsaved.
 */
class WorkTimeNextClickListener implements View.OnClickListener {
    final WorkTimeActivity activity;

    WorkTimeNextClickListener(WorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
