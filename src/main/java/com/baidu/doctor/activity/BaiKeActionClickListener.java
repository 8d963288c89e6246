/*
 * Handles the main action button on the BaiKe screen, whose effect depends on the loaded status
 * response. A status of 0 after the first display is turned into 3 and redrawn in place. Every
 * other case reports a status-specific PbStatReporter code and closes the activity; a null
 * response closes it without reporting.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.PbStatReporter;

class BaiKeActionClickListener implements View.OnClickListener {
    final BaiKeThroughTrainActivity activity;

    BaiKeActionClickListener(BaiKeThroughTrainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: status 0 with isFirstShow false becomes 3 and the screen stays open; with
        // isFirstShow true the same status falls to the else branch, reports and finishes.
        if (activity.statusResponse != null && activity.statusResponse.status == 0 && !activity.isFirstShow) {
            activity.statusResponse.status = 3;
            activity.showStatusView();
        } else {
            if (activity.statusResponse != null) {
                switch (activity.statusResponse.status) {
                    case 0:
                        PbStatReporter.report("040601");
                        break;
                    case 1:
                        PbStatReporter.report("040703");
                        break;
                    case 2:
                        PbStatReporter.report("040802");
                        break;
                    case 3:
                        PbStatReporter.report("041002");
                        break;
                    case 4:
                        PbStatReporter.report("040901");
                        break;
                    default:
                        break;
                }
            }
            activity.finish();
        }
    }
}
