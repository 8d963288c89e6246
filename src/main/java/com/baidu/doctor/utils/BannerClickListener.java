package com.baidu.doctor.utils;

import android.app.Activity;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.network.InvitePatientIntroPresenter;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.mobstat.StatService;

/**
 * Handles a banner click once the doctor's info has loaded. For type "ylh" it records a click
 * event. A certificated doctor then gets a new InvitePatientIntroPresenter on the parent, built
 * with the parent's tag, which loads the intro switch and reports to IntroSwitchHandler. A doctor
 * who is not certificated sees a toast instead. Any other type shows the need-update toast, and
 * null info shows the no-data toast.
 */
class BannerClickListener implements MyInfoPresenter.MyInfoCallback {
    final BannerActionHandler parent;
    final String type;
    final Activity activity;

    BannerClickListener(BannerActionHandler parent, String type, Activity activity) {
        this.parent = parent;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        MyInfoResponse myInfo = DoctorApplication.getInstance()
                .getMyInfo();
        if (myInfo != null) {
            if ("ylh".equals(type)) {
                StatService.onEvent(activity,
                        "banner_ylh_click", "pass", 1);
                if (!CertificationUtil.getInstance().isCertificated()) {
                    ToastUtil.getInstance().showRes(
                            R.string.verify_my_invite);
                } else {
                    // Assigned to the parent's helper field, replacing any presenter created by an
                    // earlier click.
                    parent.helper = new InvitePatientIntroPresenter(
                            parent.tag);
                    parent.helper
                            .setCallback(new IntroSwitchHandler(this, myInfo));
                    parent.helper.loadInvitePatientIntroSwitch();
                }
            } else {
                ToastUtil.getInstance().showRes(R.string.need_update);
            }
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_data);
        }
    }
}
