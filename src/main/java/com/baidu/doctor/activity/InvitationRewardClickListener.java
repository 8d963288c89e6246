/*
 * Click listener for the invitation reward entry: it records a statistics event, then, outside a
 * monkey test, opens the wallet's transaction records when the doctor has the reward right, or
 * shows the my_invitation_enable_right message.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.wallet.WalletManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.MonkeyTestChecker;

class InvitationRewardClickListener implements View.OnClickListener {

    final MyInvitationActivity activity;

    InvitationRewardClickListener(MyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is sent on every click, before the monkey-test check, so clicks that do
        // nothing else are still counted.
        StatService.onEvent(DoctorApplication.getInstance().getApplicationContext(), "yly_checkReward", "default",
                1);

        // During a monkey test the click only writes a debug log line.
        if (MonkeyTestChecker.isMonkeyTest()) {
            Logger.debug(MyInvitationActivity.TAG, "Security.isMonkeyTest()==true");
        } else {
            if (activity.hasRewardRight()) {
                WalletManager.getInstance().checkTransRecords2();
            } else {
                ToastUtil.getInstance().showRes(R.string.my_invitation_enable_right);
            }
        }
    }

}
