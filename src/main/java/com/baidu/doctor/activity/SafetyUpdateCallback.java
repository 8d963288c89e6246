/*
 * Handles the result of the update request for SafetyCertificationActivity. Success finishes the
 * activity and shows the success string in a toast; failure shows a toast.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.DoctorInfoRequest;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;

class SafetyUpdateCallback implements DoctorInfoRequest.RequestListener
{
    SafetyUpdateCallback(SafetyCertificationActivity activity)
    {
        this.activity = activity;
    }

    private final SafetyCertificationActivity activity;

    @Override
    public void onSuccess(ApiRequest.ApiResponse<Integer> data)
    {
        activity.finish();
        ToastUtil.getInstance().show(activity.getResources().getString(R.string.update_idcard_success));
    }

    @Override
    public void onFailure(int code, Object extra)
    {
        // Code 1 with a non-null extra shows the extra's text as given. Any other failure shows
        // the generic failure string.
        if (1 == code && null != extra)
        {
            ToastUtil.getInstance().show(String.valueOf(extra));
        }
        else
        {
            ToastUtil.getInstance().show(activity.getResources().getString(R.string.update_idcard_failure));
        }
    }
}
