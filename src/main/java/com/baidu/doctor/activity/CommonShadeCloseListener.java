/*
 * Closes the shade activity with result code 22, which setResult hands back to the activity that
 * started it.
 */
package com.baidu.doctor.activity;

import android.view.View;

class CommonShadeCloseListener implements View.OnClickListener {

    final CommonShadeActivity activity;

    CommonShadeCloseListener(CommonShadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(22);
        activity.finish();
    }
}
