/*
 * Refills the fourth-week cell list from weekDates[3] and the localized fourth-week label, then
 * syncs the adapter's edit mode and the week button with the fragment's editable flag.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.models.WorkTimeCell;

class FourthWeekRefresher implements Runnable {
    final CalendarFragment fragment;

    FourthWeekRefresher(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before adding, so the list ends up holding only the freshly built cells.
        fragment.fourthWeekCells.clear();
        fragment.fourthWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_fourth_week), fragment.weekDates[3]));
        fragment.fourthWeekAdapter.setEditMode(fragment.editable);
        // In edit mode the button is shown; when the cell at index 31 is overdue it is greyed and
        // made unclickable and disabled, otherwise it is clickable and enabled. Outside edit mode
        // it is hidden.
        if (fragment.editable) {
            fragment.fourthWeekButton.setVisibility(View.VISIBLE);
            // The built list must have at least 32 cells, or get(31) throws.
            if (((WorkTimeCell) fragment.fourthWeekCells.get(31)).isOverdue()) {
                fragment.fourthWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.fourthWeekButton.setClickable(false);
                fragment.fourthWeekButton.setEnabled(false);
            } else {
                fragment.fourthWeekButton.setClickable(true);
                fragment.fourthWeekButton.setEnabled(true);
            }
        } else {
            fragment.fourthWeekButton.setVisibility(View.GONE);
        }
    }
}
