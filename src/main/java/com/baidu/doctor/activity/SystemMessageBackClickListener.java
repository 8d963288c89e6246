/*
 * Back button on the system message screen; it reports stat code "040502" and then finishes
 * SystemMessageActivity.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.PbStatReporter;

class SystemMessageBackClickListener implements View.OnClickListener{
    final SystemMessageActivity activity;

    SystemMessageBackClickListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("040502");
        activity.finish();
    }
}
