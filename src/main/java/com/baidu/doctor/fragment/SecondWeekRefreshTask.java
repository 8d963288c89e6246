package com.baidu.doctor.fragment;

import android.view.View;

import com.baidu.doctor.R;

class SecondWeekRefreshTask implements Runnable {

    final CalendarFragment fragment;

    SecondWeekRefreshTask(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before refilling, so the list holds only cells freshly built for weekDates[1].
        fragment.secondWeekCells.clear();
        fragment.secondWeekCells.addAll(fragment.buildWeekCells(fragment.getResources().getString(R.string.work_time_second_week), fragment.weekDates[1]));
        fragment.secondWeekAdapter.setEditMode(fragment.editable);
        if (fragment.editable) {
            // In edit mode the button shows. The check below reads index 31, so at least 32 cells
            // are needed.
            fragment.secondWeekButton.setVisibility(View.VISIBLE);
            // An overdue cell at index 31 greys out and disables the button. Otherwise it is
            // enabled.
            if (fragment.secondWeekCells.get(31).isOverdue()) {
                fragment.secondWeekButton.setTextColor(fragment.getResources().getColor(R.color.work_time_btn_gray));
                fragment.secondWeekButton.setClickable(false);
                fragment.secondWeekButton.setEnabled(false);
            }
            else {
                fragment.secondWeekButton.setClickable(true);
                fragment.secondWeekButton.setEnabled(true);
            }
        }
        else {
            fragment.secondWeekButton.setVisibility(View.GONE);
        }
    }
}
