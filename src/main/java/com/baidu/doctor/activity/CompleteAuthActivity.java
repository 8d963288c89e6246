package com.baidu.doctor.activity;

import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.fragment.DoctorWaitVerifyFragment;

public class CompleteAuthActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        // Runs after setContentView so that base_fragment_layout exists when the fragment is
        // switched in.
        showFragment();
    }

    private void showFragment() {
        // Empty arguments: the fragment's help button reads its page type (0, the appointment help)
        // from them.
        ViewUtils.replaceFragment(this, R.id.base_fragment_layout, DoctorWaitVerifyFragment.class, new Bundle(), null);
    }

}
