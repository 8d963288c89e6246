package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.network.InvitePatientIntroPresenter;
import com.baidu.doctordatasdk.extramodel.InvitePatientIntroSwitch;

class InvitePatientIntroListener implements InvitePatientIntroPresenter.InvitePatientIntroCallback {

    final MyActivity activity;

    InvitePatientIntroListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(InvitePatientIntroSwitch isSwitch) {
        // Only a present switch with isShow equal to 1 is kept, and the row's button shows.
        // Otherwise any switch stored earlier stays unchanged.
        if (isSwitch != null && isSwitch.getIsShow() == 1) {
            activity.invitePatientIntroSwitch = isSwitch;
            activity.invitePatientArrow.setNewBtnVisibility(View.VISIBLE);
        }
    }

}
