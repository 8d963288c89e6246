/*
 * Refills the sixth-week cell list from weekDates[5] and the localized sixth-week label, then
 * syncs the adapter's edit mode and the week button with the fragment's editable flag.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.models.WorkTimeCell;

class SixthWeekRefresher implements Runnable {
    final CalendarFragment fragment;

    SixthWeekRefresher(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before adding, so the list ends up holding only the freshly built cells.
        fragment.sixthWeekCells.clear();
        fragment.sixthWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_sixth_week), fragment.weekDates[5]));
        fragment.sixthWeekAdapter.setEditMode(fragment.editable);
        // In edit mode the button is shown; when the cell at index 31 is overdue it is greyed and
        // made unclickable and disabled, otherwise it is clickable and enabled. Outside edit mode
        // it is hidden.
        if (fragment.editable) {
            fragment.sixthWeekButton.setVisibility(View.VISIBLE);
            // The built list must have at least 32 cells, or get(31) throws.
            if (((WorkTimeCell) fragment.sixthWeekCells.get(31)).isOverdue()) {
                fragment.sixthWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.sixthWeekButton.setClickable(false);
                fragment.sixthWeekButton.setEnabled(false);
            } else {
                fragment.sixthWeekButton.setClickable(true);
                fragment.sixthWeekButton.setEnabled(true);
            }
        } else {
            fragment.sixthWeekButton.setVisibility(View.GONE);
        }
    }
}
