package com.baidu.doctor.activity;

import android.view.View;

/**
 * The back button finishes the help screen.
 */
class HelpBackListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
