/*
 * Rebuilds the fourth week's cells from its label and weekDates[3] and sets the adapter's edit
 * mode to match the fragment. When editable, the fourth-week button is shown, and it is greyed and
 * made unclickable if cell 31 is overdue. When not editable, it is hidden.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;

class FourthWeekRefreshTask implements Runnable {


    final CalendarFragment fragment;

    FourthWeekRefreshTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The list is reused: it is cleared and filled again, so references held elsewhere keep
        // seeing current data.
        fragment.fourthWeekCells.clear();
        fragment.fourthWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_fourth_week), fragment.weekDates[3]));
        fragment.fourthWeekAdapter.setEditMode(fragment.editable);
        if (fragment.editable) {
            fragment.fourthWeekButton.setVisibility(View.VISIBLE);
            // Needs at least 32 cells from buildWeekCells; fewer makes get(31) throw.
            if (fragment.fourthWeekCells.get(31).isOverdue()) {
                fragment.fourthWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.fourthWeekButton.setClickable(false);
                fragment.fourthWeekButton.setEnabled(false);
            }
            else {
                fragment.fourthWeekButton.setClickable(true);
                fragment.fourthWeekButton.setEnabled(true);
            }
        }
        else {
            fragment.fourthWeekButton.setVisibility(View.GONE);
        }
    }
}
