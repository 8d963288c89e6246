/*
 * Callback for steps 0 and 1 of CompleteAuthFlow, run once the doctor's info has finished loading,
 * that opens the page for that step. Step 0 starts MyWorkTimeActivity for a result with request
 * code 15 and passes the doctor id and finish-page flag. Step 1 fetches the good-at data and hands
 * it to GoodAtCallback, which opens the skill page. Nothing opens when the cached info is null or
 * the step is any other value.
 */
package com.baidu.doctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

class AuthStepListener implements MyInfoPresenter.MyInfoCallback {
    final CompleteAuthFlow flow;
    final int step;
    final Activity activity;
    /**
     * Tells the next page whether it is the last step of the flow; GoodAtCallback also reads it.
     */
    final boolean finishPage;

    AuthStepListener(CompleteAuthFlow flow, int step, Activity activity, boolean isLast) {
        this.flow = flow;
        this.step = step;
        this.activity = activity;
        this.finishPage = isLast;
    }

    @Override
    public void onSuccess() {
        // Reads the app-wide cached info rather than anything passed to the callback; a null value
        // means no page is opened.
        MyInfoResponse info = DoctorApplication.getInstance().getMyInfo();
        if (info != null) {
            if (step == 0) {
                Intent intent = new Intent(activity, MyWorkTimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "complete_auth");
                bundle.putInt("doctor_id", info.getDoctorId());
                bundle.putBoolean("complete_auth_finish_page", finishPage);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 15);
            } else if (step == 1) {
                DoctorService.getInstance().fetchGoodAt(
                        CompleteAuthFlow.TAG, "myInfo",
                        new GoodAtCallback(this));
            }
        }
    }
}
