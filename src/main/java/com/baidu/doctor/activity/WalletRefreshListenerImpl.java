/*
 * After a successful profile refresh on PersonalWalletActivity, calls transferToWallet, but only
 * when the application now holds a loaded profile.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.network.MyInfoPresenter;

class WalletRefreshListenerImpl implements MyInfoPresenter.MyInfoCallback {
    final PersonalWalletActivity activity;

    WalletRefreshListenerImpl(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (DoctorApplication.getInstance().getMyInfo() != null) {
            activity.transferToWallet();
        }
    }
}
