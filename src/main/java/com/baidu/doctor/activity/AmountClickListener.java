/*
 * Fills the withdraw screen's cash field with a preset amount, formatted by Tools.formatAmount,
 * when its button is tapped.
 */
package com.baidu.doctor.activity;

import android.view.View;

import com.common.util.Tools;

class AmountClickListener implements View.OnClickListener {
    final int amount;
    final WithdrawCashActivity activity;

    AmountClickListener(WithdrawCashActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        // 点击提现金额
        activity.cashEdit.setText(Tools.formatAmount(amount));
        // Moves the cursor to the end so further typing appends to the amount.
        activity.cashEdit.setSelection(activity.cashEdit.getText().length());
    }
}
