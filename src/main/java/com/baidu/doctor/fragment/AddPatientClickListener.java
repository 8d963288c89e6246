/*
 * Click handler that checks the network first: it shows the net_error toast when Tools reports no
 * network, and otherwise hands the click to the fragment's addPatient().
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class AddPatientClickListener implements View.OnClickListener {
    final AddPatientFragment fragment;

    AddPatientClickListener(AddPatientFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            this.fragment.addPatient();
        }
    }
}
