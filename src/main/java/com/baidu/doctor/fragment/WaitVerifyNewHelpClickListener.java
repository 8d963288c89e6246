/*
 * Help-button handler for DoctorWaitVerifyFragmentNew. After a network check, it starts
 * TabShowHelpActivity with a from extra picked from the KEY_PAGE_TYPE argument, which reads as 0
 * when missing.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.TabShowHelpActivity;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class WaitVerifyNewHelpClickListener implements View.OnClickListener {
    final DoctorWaitVerifyFragmentNew fragment;

    WaitVerifyNewHelpClickListener(DoctorWaitVerifyFragmentNew fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
        } else {
            if (this.fragment.getActivity() != null) {
                // Page type 0 sends from 1 and page type 1 sends from 3; other values and a
                // detached fragment do nothing. The arguments must be set, since getArguments() is
                // not null-checked.
                switch (this.fragment.getArguments()
                        .getInt(AppConstants.KEY_PAGE_TYPE, 0)) {
                    case 0: {
                        Intent intent = new Intent(this.fragment.getActivity()
                                , TabShowHelpActivity.class);
                        intent.putExtra("from", 1);
                        // Launched from the fragment with startActivity, so no result comes back
                        // here.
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
