/*
 * Click handler that calls closeActivity on the title activity for whatever view it is attached
 * to.
 */
package com.baidu.doctor.activity;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

    final BaseTitleActivity activity;

    TitleBarClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
