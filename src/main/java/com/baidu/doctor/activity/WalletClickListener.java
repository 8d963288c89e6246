/*
 * Opens the wallet through WalletManager when the wallet view is clicked. If MonkeyTestChecker
 * reports a monkey test run, the click does nothing.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.wallet.WalletManager;
import com.common.util.MonkeyTestChecker;

class WalletClickListener implements View.OnClickListener {
    final PersonalWalletActivity activity;

    WalletClickListener(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!MonkeyTestChecker.isMonkeyTest()) {
            WalletManager.getInstance().startWallet2();
        }
    }
}
