package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.wallet.WalletManager;

/**
 * The wallet-pay test screen's "pay" button: opens the wallet.
 */
class PayClickListener implements View.OnClickListener {

    final TestPayActivity activity;

    PayClickListener(TestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WalletManager.getInstance().startWallet2();
    }
}
