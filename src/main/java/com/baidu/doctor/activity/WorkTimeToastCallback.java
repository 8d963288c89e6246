/*
 * Checks for a server toast before changing work time for a date: a non-empty toast opens a
 * StopWorkTimeDialog whose choices return to the activity through WorkTimeDialogCallbackHandler,
 * an empty toast uploads the periods with defaults at once, and a null result or an error shows a
 * message and refreshes the title bar and calendars.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;

import com.baidu.doctor.dialog.StopWorkTimeDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ToastModel;

class WorkTimeToastCallback implements ApiRequest.ResultCallback<ToastModel> {

    final MyWorkTimeActivity activity;
    final String date;

    WorkTimeToastCallback(MyWorkTimeActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onSuccess(ToastModel result) {
        if (result != null) {
            String toast = result.getToast();
            if (!TextUtils.isEmpty(toast)) {
                // The dialog is stored in activity.stopDialog, replacing any earlier one.
                activity.stopDialog = new StopWorkTimeDialog(activity, toast);
                activity.stopDialog.setListener(new WorkTimeDialogCallbackHandler(this));
                // Back can close the dialog, but a touch outside it cannot.
                activity.stopDialog.setCancelable(true);
                activity.stopDialog.setCanceledOnTouchOutside(false);
                activity.stopDialog.show();
            } else {
                activity.uploadWithDefaults(activity.buildPeriodsString());
            }

        } else {
            // A null result becomes error code 1 with a fixed message, so it is shown as a toast.
            onError(1, "服务端返回数据为空");
        }
    }

    @Override
    public void onError(int errorCode, Object errorDescription) {
        if (1 == errorCode) {
            if (errorDescription != null) {
                ToastUtil.getInstance().show(String.valueOf(errorDescription));
            }
        }
        // The title bar and calendars are refreshed for every error code.
        activity.updateTitleBarState();
        activity.refreshCalendarFragments();
    }

}
