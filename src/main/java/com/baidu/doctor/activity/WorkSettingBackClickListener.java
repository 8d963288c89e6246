/*
 * Back-button listener for MyWorkSettingActivity that reports a statistics event and then closes
 * the screen with finish.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.PbStatReporter;

class WorkSettingBackClickListener implements View.OnClickListener {

    final MyWorkSettingActivity activity;

    WorkSettingBackClickListener(MyWorkSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("040403");
        activity.finish();
    }

}
