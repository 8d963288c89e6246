/*
 * Fills in the wallet balance on PersonalWalletActivity from the balance response. A status of 0
 * with a data object holding a non-empty balance stores the raw string in transferAmount and shows
 * it formatted. It then updates the cash button and sets the tips link text. Any other response
 * goes through onError, which shows a toast and puts the no-balance placeholder in the balance
 * view.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.common.util.Tools;

import org.json.JSONObject;

/**
 * 钱包余额
 */
class WalletBalanceCallback implements ApiRequest.ResultCallback<JSONObject> {
    final PersonalWalletActivity activity;

    WalletBalanceCallback(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            // optInt returns 0 when status is absent, so a response without status is handled like
            // a status of 0.
            int status = result.optInt("status");
            String statusInfo = result.optString("statusInfo");
            switch (status) {
                case 0:
                    JSONObject cashData = result.optJSONObject("data");
                    if (cashData != null) {
                        // transferAmount keeps the raw string, which WithdrawStatusCallback later
                        // parses for the withdraw screen.
                        activity.transferAmount = cashData.optString("balance");
                        String tips = cashData.optString("tips");
                        if (!TextUtils.isEmpty(activity.transferAmount)) {
                            // The balance string must parse as an int for Integer.parseInt before
                            // Tools.formatAmount formats it.
                            activity.balanceNum.setText(Tools.formatAmount(Integer.parseInt(activity.transferAmount)));
                            activity.updateCashButtonState();

                            activity.setLinkText(activity.cashText, tips);
                        } else {
                            onError(0, null);
                        }
                    } else {
                        onError(0, null);
                    }
                    break;
                default:
                    // Both branches call onError(0, null), so a nologin statusInfo ends like any
                    // other non-zero status, with the request-failed toast.
                    if (activity.getResources().getString(R.string.nologin).equals(statusInfo)) {
                        onError(0, null);
                    } else {
                        onError(0, null);
                    }
                    break;
            }
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onError(int errorCode, Object errorMsg) {
        // Only code 1 with a message shows the server's text; the internal (0, null) calls get
        // request_fail. In every error case the balance view is reset to the placeholder.
        if (1 == errorCode && errorMsg != null) {
            ToastUtil.getInstance().show(String.valueOf(errorMsg));
        } else {
            ToastUtil.getInstance().showRes(R.string.request_fail);
        }
        activity.balanceNum.setText(activity.getResources().getString(R.string.my_wallet_balancenum_none));
    }
}
