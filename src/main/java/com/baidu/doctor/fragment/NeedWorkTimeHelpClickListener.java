/*
 * Opens TabShowHelpActivity from the need-work-time page after a network check. The from extra is
 * chosen by the fragment's type field: type 0 sends from 1, and type 1 sends from 3.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.TabShowHelpActivity;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class NeedWorkTimeHelpClickListener implements View.OnClickListener {
    final DoctorSuccessNeedWorkTimeFragment fragment;

    NeedWorkTimeHelpClickListener(DoctorSuccessNeedWorkTimeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            if (this.fragment.getActivity() != null) {
                // Any other type value, or a fragment without an activity, makes the click do
                // nothing; with no network, the net_error toast is shown instead.
                switch (this.fragment.type) {
                    case 0: {
                        Intent intent = new Intent(this.fragment.getActivity()
                                , TabShowHelpActivity.class);
                        intent.putExtra("from", 1);
                        // The screen is started through the fragment, with no result expected.
                        this.fragment.startActivity(intent);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(this.fragment.getActivity()
                                , TabShowHelpActivity.class);
                        intent.putExtra("from", 3);
                        this.fragment.startActivity(intent);
                        break;
                    }
                    default:
                }
            }

        }
    }
}
