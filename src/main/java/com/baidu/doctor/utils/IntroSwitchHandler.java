/*
 * Reacts to the invite-patient intro switch result by opening PatientActivity for the profile
 * captured at construction. It uses the activity held by the owning BannerClickListener.
 */
package com.baidu.doctor.utils;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientActivity;
import com.baidu.doctor.message.MsgDispatcher;
import com.baidu.doctor.network.InvitePatientIntroPresenter;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.InvitePatientIntroSwitch;
import com.baidu.mobstat.StatService;

class IntroSwitchHandler implements InvitePatientIntroPresenter.InvitePatientIntroCallback {
    final BannerClickListener owner;
    final MyInfoResponse response;

    IntroSwitchHandler(BannerClickListener owner, MyInfoResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onResult(InvitePatientIntroSwitch data) {
        // A null result does nothing. Otherwise MsgDispatcher must turn the stored response into a
        // Bundle; a null Bundle shows an error toast instead of navigating.
        if (data != null) {
            final Intent intent = new Intent(owner.activity, PatientActivity.class);
            Bundle bundle = MsgDispatcher.getInstance().buildBundle(response);
            if (bundle == null) {
                ToastUtil.getInstance().showRes(R.string.doctor_baseinfo_check_error);
            } else {
                intent.putExtras(bundle);
                owner.activity.startActivity(intent);
                // The statistics event is logged only after the activity has been started.
                StatService.onEvent(owner.activity, "banner_ylh_success", "pass", 1);
            }
        }
    }
}
