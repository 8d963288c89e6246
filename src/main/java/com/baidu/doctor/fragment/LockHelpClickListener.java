/*
 * Opens TabShowHelpActivity from DoctorLockFragment, choosing the "from" extra by the tab index in
 * the fragment arguments: 0 sends 1, 1 sends 3, and any other value launches nothing.
 */
package com.baidu.doctor.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.TabShowHelpActivity;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.ToastUtil;
import com.common.util.Tools;

class LockHelpClickListener implements View.OnClickListener {
    final DoctorLockFragment fragment;

    LockHelpClickListener(DoctorLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so with no network the user sees an error toast and nothing starts.
        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }
        // Returns quietly when the fragment is detached, since the intent needs the activity as
        // its context.
        if (fragment.getActivity() == null) {
            return;
        }
        // Read on each click with default 0, so a missing key acts like tab 0; the arguments
        // bundle itself must be set, or this call throws.
        int type = fragment.getArguments().getInt(AppConstants.tabTitleKey, 0);
        switch (type) {
            case 0:
                Intent i = new Intent(fragment.getActivity(), TabShowHelpActivity.class);
                i.putExtra("from", 1);
                fragment.startActivity(i);
                break;
            case 1:
                Intent i1 = new Intent(fragment.getActivity(), TabShowHelpActivity.class);
                i1.putExtra("from", 3);
                fragment.startActivity(i1);
                break;
            default:
                break;
        }
    }
}
