package com.baidu.doctor.dialog;

import android.view.View;

import com.baidu.doctor.views.WheelView;

/**
 * Updates DoctorTakeNoDialog when the left wheel moves. The picked item becomes remark. The first
 * item stands alone as the interval and hides the right wheel, while any other item is joined with
 * selectedMinute and shows the right wheel. The interval text is then refreshed.
 */
class WheelPrefixListener implements WheelView.OnWheelScrollListener {
    final DoctorTakeNoDialog dialog;
    final String[] items;

    WheelPrefixListener(DoctorTakeNoDialog dialog, String[] items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onWheelScrolled(WheelView wheel, int oldValue, int newValue) {
        // Positions past the end of the array are ignored, leaving the previous selection in
        // place.
        if (items.length > newValue) {
            dialog.remark = items[newValue];
            if (dialog.remark.equals(items[0])) {
                dialog.interval = dialog.remark;
                if (dialog.rightWheel.getVisibility() != View.INVISIBLE) {
                    dialog.rightWheel.setVisibility(View.INVISIBLE);
                }
            } else {
                // For example, remark "A" with selectedMinute "5" gives the interval "A5".
                dialog.interval = dialog.remark + dialog.selectedMinute;
                if (dialog.rightWheel.getVisibility() != View.VISIBLE) {
                    dialog.rightWheel.setVisibility(View.VISIBLE);
                }
            }
            dialog.intervalText.setText(dialog.interval);
        }
    }
}
