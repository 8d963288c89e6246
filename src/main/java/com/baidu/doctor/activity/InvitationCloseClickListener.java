/*
 * Click listener that closes MyInvitationActivity by calling finish when its view is clicked.
 */
package com.baidu.doctor.activity;

import android.view.View;

class InvitationCloseClickListener implements View.OnClickListener {

    final MyInvitationActivity activity;

    InvitationCloseClickListener(MyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
