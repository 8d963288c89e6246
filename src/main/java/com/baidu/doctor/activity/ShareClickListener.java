package com.baidu.doctor.activity;

import android.content.Intent;
import android.view.View;

/**
 * The invite page's "my invitations" button: opens the list of invited doctors.
 */
class ShareClickListener implements View.OnClickListener {

    final InviteDoctorActivity activity;

    ShareClickListener(InviteDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyInvitationActivity.class));
    }
}
