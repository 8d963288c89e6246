/*
 * Rebuilds the fifth week's cells from its label and weekDates[4], then copies the fragment's edit
 * flag to the adapter. In edit mode the week button is shown, and it is greyed and disabled when
 * the cell at index 31 is overdue. Outside edit mode the button is hidden.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;

class FifthWeekRefreshTask implements Runnable {


    final CalendarFragment fragment;

    FifthWeekRefreshTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // The list is emptied and refilled in place rather than replaced, so every holder of
        // fifthWeekCells sees the new cells.
        fragment.fifthWeekCells.clear();
        fragment.fifthWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_fifth_week), fragment.weekDates[4]));
        fragment.fifthWeekAdapter.setEditMode(fragment.editable);
        if (fragment.editable) {
            fragment.fifthWeekButton.setVisibility(View.VISIBLE);
            // buildWeekCells must return at least 32 cells, or this lookup throws
            // IndexOutOfBoundsException.
            if (fragment.fifthWeekCells.get(31).isOverdue()) {
                fragment.fifthWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.fifthWeekButton.setClickable(false);
                fragment.fifthWeekButton.setEnabled(false);
            }
            else {
                fragment.fifthWeekButton.setClickable(true);
                fragment.fifthWeekButton.setEnabled(true);
            }
        }
        else {
            fragment.fifthWeekButton.setVisibility(View.GONE);
        }
    }
}
