/*
 * Recomputes the third week's cells from its label and weekDates[2] and mirrors the edit flag into
 * the adapter. Edit mode shows the button, and greys and disables it when cell 31 is overdue.
 * Read-only mode hides the button.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;

class ThirdWeekRefreshTask implements Runnable {

    final CalendarFragment fragment;

    ThirdWeekRefreshTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Clear and addAll keep the same list instance, so holders of thirdWeekCells see the
        // rebuilt cells.
        fragment.thirdWeekCells.clear();
        fragment.thirdWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_third_week), fragment.weekDates[2]));
        fragment.thirdWeekAdapter.setEditMode(fragment.editable);
        if (fragment.editable) {
            fragment.thirdWeekButton.setVisibility(View.VISIBLE);
            // get(31) requires at least 32 built cells, or it throws IndexOutOfBoundsException.
            if (fragment.thirdWeekCells.get(31).isOverdue()) {
                fragment.thirdWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.thirdWeekButton.setClickable(false);
                fragment.thirdWeekButton.setEnabled(false);
            }
            else {
                fragment.thirdWeekButton.setClickable(true);
                fragment.thirdWeekButton.setEnabled(true);
            }
        }
        else {
            fragment.thirdWeekButton.setVisibility(View.GONE);
        }
    }
}
