/*
 * Click listener for the system-message entry: it reports a statistics event, hides the right red
 * dot and opens SystemMessageActivity.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.utils.PbStatReporter;

class SystemMessageClickListener implements View.OnClickListener {

    final MyActivity activity;

    SystemMessageClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("040102");
        // 8 is the value of View.GONE, so the dot is hidden before the new screen opens.
        activity.setRightRedDotVisibility(8);
        Intent i = new Intent(activity, SystemMessageActivity.class);
        activity.startActivity(i);
    }

}
