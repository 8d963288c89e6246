/*
 * Any click on the view it is attached to just finishes the no-network screen; no result is set
 * and nothing else runs.
 */
package com.baidu.doctor.activity;

import android.view.View;

/**
 * The back button finishes the no-network screen.
 */
class NoNetworkBackListener implements View.OnClickListener {

    final NoNetworkActivity activity;

    NoNetworkBackListener(NoNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
