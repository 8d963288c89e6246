package com.baidu.doctor.dialog;

import com.baidu.doctor.views.WheelView;

/**
 * Right-wheel handler: it stores the picked minute and rebuilds the interval as remark plus
 * minute. newValue must be a valid index into items, because it is used without a range check.
 */
class WheelSuffixListener implements WheelView.OnWheelScrollListener {
    final DoctorTakeNoDialog dialog;
    final String[] items;

    WheelSuffixListener(DoctorTakeNoDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onWheelScrolled(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedMinute = items[newValue];
        dialog.interval = dialog.remark + dialog.selectedMinute;
        dialog.intervalText.setText(dialog.interval);
    }
}
