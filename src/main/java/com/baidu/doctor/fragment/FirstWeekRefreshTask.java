/*
 * Regenerates firstWeekCells from the first-week label and weekDates[0] and applies the fragment's
 * editable flag to the adapter. In edit mode the button is shown, and it is disabled with grey
 * text when cell 31 is overdue. Otherwise the button is hidden.
 */
package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;

class FirstWeekRefreshTask implements Runnable {

    final CalendarFragment fragment;

    FirstWeekRefreshTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Clear-then-addAll refills the existing list instead of assigning a new one, so other
        // holders of the reference see the update.
        fragment.firstWeekCells.clear();
        fragment.firstWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_first_week), fragment.weekDates[0]));
        fragment.firstWeekAdapter.setEditMode(fragment.editable);
        // The overdue check reads index 31, so buildWeekCells has to have produced at least 32
        // cells by this point.
        if (fragment.editable) {
            fragment.firstWeekButton.setVisibility(View.VISIBLE);
            //更新第一周里特殊的日期
            if (fragment.firstWeekCells.get(31).isOverdue()) {
                fragment.firstWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.firstWeekButton.setClickable(false);
                fragment.firstWeekButton.setEnabled(false);
            }
            else {
                fragment.firstWeekButton.setClickable(true);
                fragment.firstWeekButton.setEnabled(true);
            }
        }
        else {
            fragment.firstWeekButton.setVisibility(View.GONE);
        }
    }
}
