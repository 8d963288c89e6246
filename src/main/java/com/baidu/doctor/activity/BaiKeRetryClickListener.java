/*
 * Retries on the BaiKe screen: reports a stat code, clears isFirstShow and resets the status to 0
 * before redrawing.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.utils.PbStatReporter;

class BaiKeRetryClickListener implements View.OnClickListener {
    final BaiKeThroughTrainActivity activity;

    BaiKeRetryClickListener(BaiKeThroughTrainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PbStatReporter.report("041001");
        activity.isFirstShow = false;
        // statusResponse must already be loaded here, as it is dereferenced without a null check.
        activity.statusResponse.status = 0;
        activity.showStatusView();
    }
}
