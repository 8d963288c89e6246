/*
 * Refills the fifth-week cell list from weekDates[4] and the localized fifth-week label, then
 * syncs the adapter's edit mode and the week button with the fragment's editable flag.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.models.WorkTimeCell;

class FifthWeekRefresher implements Runnable {
    final CalendarFragment fragment;

    FifthWeekRefresher(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before adding, so the list ends up holding only the freshly built cells.
        fragment.fifthWeekCells.clear();
        fragment.fifthWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_fifth_week), fragment.weekDates[4]));
        fragment.fifthWeekAdapter.setEditMode(fragment.editable);
        // In edit mode the button is shown; when the cell at index 31 is overdue it is greyed and
        // made unclickable and disabled, otherwise it is clickable and enabled. Outside edit mode
        // it is hidden.
        if (fragment.editable) {
            fragment.fifthWeekButton.setVisibility(View.VISIBLE);
            // The built list must have at least 32 cells, or get(31) throws.
            if (((WorkTimeCell) fragment.fifthWeekCells.get(31)).isOverdue()) {
                fragment.fifthWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.fifthWeekButton.setClickable(false);
                fragment.fifthWeekButton.setEnabled(false);
            } else {
                fragment.fifthWeekButton.setClickable(true);
                fragment.fifthWeekButton.setEnabled(true);
            }
        } else {
            fragment.fifthWeekButton.setVisibility(View.GONE);
        }
    }
}
