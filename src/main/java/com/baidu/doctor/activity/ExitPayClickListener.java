package com.baidu.doctor.activity;

import android.view.View;

import com.baidu.doctor.wallet.WalletManager;

/**
 * The wallet-pay test screen's "exit" button: signs the wallet out.
 */
class ExitPayClickListener implements View.OnClickListener {

    final TestPayActivity activity;

    ExitPayClickListener(TestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WalletManager.getInstance().logout2();
    }
}
