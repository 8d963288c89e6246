/*
 * Opens the work-time screen once MyInfoPresenter reports success, passing the current doctor's id
 * and a from marker in the extras.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.dao.MyInfoResponse;

class OpenWorkTimeCallback implements MyInfoPresenter.MyInfoCallback {

    final AppointmentClickListener outer;

    OpenWorkTimeCallback(AppointmentClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        // Success of the request does not guarantee cached info, so the application's copy is read
        // and checked for null before use.
        MyInfoResponse mDoctor = DoctorApplication.getInstance().getMyInfo();
        if (mDoctor != null) {
            Intent intent = new Intent(outer.activity, MyWorkTimeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("doctor_id", mDoctor.getDoctorId());
            // The from value tells MyWorkTimeActivity that it was opened from the appointment
            // screen.
            bundle.putString("from", "appointmentactivity");
            intent.putExtras(bundle);
            outer.activity.startActivity(intent);
        } else {
            //获取数据失败
            ToastUtil.getInstance().showRes(R.string.server_connect_fail);
        }
    }
}
