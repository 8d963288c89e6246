package com.baidu.doctor.testsupport;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.activity.TabMainActivity;

/**
 * The real DoctorApplication, with the debug_host preference pointing at the backend stand-in
 * written before its startup runs (tests and the start walk-through name it in @Config). Each
 * test starts the app anew, as a new process would, so the main screen's remembered tab (a
 * static, kept by Robolectric from the test before) starts at the first tab again.
 */
public class StartApplication extends DoctorApplication {

    @Override
    public void onCreate() {
        Backend.pointAppAt(this);
        TabMainActivity.currentTab = 0;
        super.onCreate();
    }
}
