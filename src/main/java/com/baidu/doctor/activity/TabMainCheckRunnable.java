/*
 * Asks the PatientListRepository singleton to load the user profile, passing
 * TabMainActivity.logTag as the argument.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.PatientListRepository;

class TabMainCheckRunnable implements Runnable {
    final TabMainActivity activity;

    TabMainCheckRunnable(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PatientListRepository.getInstance().loadUserProfile(TabMainActivity.logTag);
    }
}
