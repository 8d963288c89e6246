package com.baidu.doctor.activity;

import android.view.View;

/**
 * The back button finishes the version information screen.
 */
class VersionBackClickListener implements View.OnClickListener {

    final VersionInfoActivity activity;

    VersionBackClickListener(VersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
