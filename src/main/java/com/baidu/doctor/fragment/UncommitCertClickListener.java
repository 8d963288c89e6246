/*
 * With network, it starts DoctorCertActivity for a result with request code 25 and then finishes
 * the host activity; without network, it only shows the net_error toast.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.DoctorCertActivity;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class UncommitCertClickListener implements View.OnClickListener {
    final DoctorUncommitFragmentNew fragment;

    UncommitCertClickListener(DoctorUncommitFragmentNew fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            Intent intent = new Intent(this.fragment.getActivity()
                    , DoctorCertActivity.class);
            this.fragment.startActivityForResult(intent, 25);
            // The launch is issued before finish(), so the certification screen is started before
            // the host closes.
            this.fragment.getHostActivity().finish();
        }
    }
}
