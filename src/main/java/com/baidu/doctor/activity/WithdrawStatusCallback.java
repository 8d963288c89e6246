/*
 * Decides the next withdrawal step on PersonalWalletActivity from the withdraw status response.
 * Only a top-level status of 0, with a data object holding a non-empty inner status string,
 * reaches the branch on that inner status. Each branch either launches an activity, storing its
 * intent in the activity's pendingIntent, or shows a toast. Every other response goes to onError.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

import org.json.JSONObject;

/**
 * 提现状态
 */
class WithdrawStatusCallback implements ApiRequest.ResultCallback<JSONObject> {
    final PersonalWalletActivity activity;

    WithdrawStatusCallback(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            // A missing status reads as 0 through optInt.
            int status = result.optInt("status");
            String statusInfo = result.optString("statusInfo");
            switch (status) {
                case 0:
                    JSONObject withdrawData = result.optJSONObject("data");
                    if (withdrawData != null) {
                        String withdrawSync = withdrawData.optString("status");
                        String failMsg = withdrawData.optString("failMsg");
                        if (!TextUtils.isEmpty(withdrawSync)) {
                            // The inner status is parsed from a string. Values outside 0 to 4
                            // match no case, so the response is ignored with no message.
                            switch (Integer.parseInt(withdrawSync)) {
                                case 0:
                                    // Case 0 launches SafetyCertificationActivity with request
                                    // code 820 and no extras.
                                    activity.pendingIntent = new Intent(activity, SafetyCertificationActivity.class);
                                    activity.startActivityForResult(activity.pendingIntent, 820);
                                    break;
                                case 1:
                                    ToastUtil.getInstance().showRes(R.string.certificating);
                                    break;
                                case 2:
                                    // Same target and request code as case 0, with failMsg added
                                    // under authentication_fail when it is non-empty.
                                    activity.pendingIntent = new Intent(activity, SafetyCertificationActivity.class);
                                    if (!TextUtils.isEmpty(failMsg)) {
                                        activity.pendingIntent.putExtra("authentication_fail", failMsg);
                                    }
                                    activity.startActivityForResult(activity.pendingIntent, 820);
                                    break;
                                case 3:
                                    // Case 3 passes WithdrawCashDoneActivity the balance parsed
                                    // from transferAmount, which WalletBalanceCallback set
                                    // earlier. For example, "1500" becomes cash_in_wallet 1500,
                                    // launched with request code 800. If no balance has been
                                    // stored yet, pendingIntent is still replaced but nothing is
                                    // launched.
                                    activity.pendingIntent = new Intent(activity, WithdrawCashDoneActivity.class);
                                    if (activity.transferAmount != null) {
                                        int balance = Integer.parseInt(activity.transferAmount);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("cash_in_wallet", balance);
                                        activity.pendingIntent.putExtras(bundle);

                                        activity.startActivityForResult(activity.pendingIntent, 800);
                                    }
                                    break;
                                case 4:
                                    // The server's failMsg is shown exactly as received.
                                    ToastUtil.getInstance().show(failMsg);
                                    break;
                            }
                        } else {
                            onError(0, null);
                        }
                    } else {
                        onError(0, null);
                    }
                    break;
                default:
                    // Both branches call onError(0, null), so a nologin statusInfo gets the same
                    // fixed text as any other non-zero status.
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
        // Only code 1 with a message shows the server's text. Every internal call passes (0, null)
        // and gets the fixed fallback text.
        if (1 == errorCode && errorMsg != null) {
            ToastUtil.getInstance().show(String.valueOf(errorMsg));
        } else {
            ToastUtil.getInstance().show("数据异常");
        }
    }
}
