package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;

/**
 * Watches the group name field: past the 20 characters a group name may hold, it says by how many
 * characters the name is too long, as the save button does.
 */
class GroupNameWatcher implements TextWatcher {
    final PatientGroupMemberActivity activity;

    GroupNameWatcher(PatientGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 20) {
            ToastUtil.getInstance().show(activity.getString(R.string.textTooLong, s.length() - 20));
        }
    }
}
