/*
 * Handles the result of submitting work time from MyWorkTimeActivity. On success it caches and
 * saves the selected cells and hides progress; a normal entry then refreshes the title bar and
 * calendars, marks appointments as set when cells are selected, notifies listeners and shows a
 * success toast, while the complete_auth entry only advances the auth flow. On error it refreshes
 * the screen for a normal entry, hides progress and shows code-1 messages.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.CompleteAuthFlow;
import com.baidu.doctor.utils.ListenerManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

class WorkTimeSubmitCallback implements ApiRequest.ResultCallback<ApiRequest.ApiResponse<Boolean>> {

    final MyWorkTimeActivity activity;

    WorkTimeSubmitCallback(MyWorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Boolean> result) {
        // Cells are cached and saved before the branch, so both entries keep the submitted
        // selection.
        activity.cacheSelectedCells();
        activity.saveSelectedCells();
        activity.hideProgress();
        // from must not be null, since equals is called on it.
        if (!activity.from.equals("complete_auth")) {
            activity.updateTitleBarState();
            activity.refreshCalendarFragments();
            // With no selected cells, the doctor status and listeners are left alone.
            if (activity.selectedCells.size() > 0) {
                DoctorStatus doctorStatus = CertificationUtil.getInstance().getDoctorStatus();
                // A missing status is skipped, but listeners are still notified.
                if (doctorStatus != null) {
                    doctorStatus.setHasSettedAppointment(1);
                    CertificationUtil.getInstance().updateDoctorStatus(doctorStatus);
                }
                ListenerManager.getInstance().notifyListeners();
            }
            ToastUtil.getInstance().showRes(R.string.upload_work_time_successful);
        } else {
            // The complete_auth entry skips the refresh and toast and hands control to
            // CompleteAuthFlow.advance with true.
            CompleteAuthFlow.advance(activity, true);
        }
    }

    @Override
    public void onError(int errorCode, Object errorDescription) {
        if (!activity.from.equals("complete_auth")) {
            activity.updateTitleBarState();
            activity.refreshCalendarFragments();
        }
        activity.hideProgress();
        // Only code 1 with a description is shown; the screen refresh and hidden progress happen
        // for every error.
        if (1 == errorCode && errorDescription != null) {
            ToastUtil.getInstance().show(String.valueOf(errorDescription));
        }
    }

}
