/*
 * Rebuilds the sixth week from its label and weekDates[5] and sets the adapter's edit mode from
 * the fragment. In edit mode the sixth-week button appears, and it is disabled in grey when the
 * cell at index 31 is overdue. Outside edit mode the button is hidden.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;

class SixthWeekRefreshTask implements Runnable {


    final CalendarFragment fragment;

    SixthWeekRefreshTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Refilling in place keeps sixthWeekCells the same object that other code may already
        // reference.
        fragment.sixthWeekCells.clear();
        fragment.sixthWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_sixth_week), fragment.weekDates[5]));
        fragment.sixthWeekAdapter.setEditMode(fragment.editable);
        if (fragment.editable) {
            fragment.sixthWeekButton.setVisibility(View.VISIBLE);
            // The week must hold at least 32 cells, since index 31 is read without a size check.
            if (fragment.sixthWeekCells.get(31).isOverdue()) {
                fragment.sixthWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.sixthWeekButton.setClickable(false);
                fragment.sixthWeekButton.setEnabled(false);
            }
            else {
                fragment.sixthWeekButton.setClickable(true);
                fragment.sixthWeekButton.setEnabled(true);
            }
        }
        else {
            fragment.sixthWeekButton.setVisibility(View.GONE);
        }
    }
}
