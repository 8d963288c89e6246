package com.baidu.doctor.activity;

import com.baidu.doctor.views.WheelView;

/**
 * Shows the title the wheel turned to in the title field of the second check-in step.
 */
class WheelChangeListener implements WheelView.OnWheelScrollListener {
    final DoctorMoreInfoCheckIn activity;
    final String[] titles;

    WheelChangeListener(DoctorMoreInfoCheckIn activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public void onWheelScrolled(WheelView wheel, int oldValue, int newValue) {
        activity.titleArrow.setMiddleText(titles[newValue]);
    }
}
