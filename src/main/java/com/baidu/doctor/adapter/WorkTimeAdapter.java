package com.baidu.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.doctor.activity.WorkTimeActivity;
import com.baidu.doctor.models.WorkTimeCell;

import java.util.List;

/**
 * The weekly work-time grid of WorkTimeActivity: cells drawn as in CalendarAdapter, but a tap on a
 * slot in edit mode flips it and hands it to WorkTimeActivity.toggleCell. Overdue slots stay as
 * they are.
 */
public class WorkTimeAdapter extends CalendarAdapter {

    public WorkTimeAdapter(Context context, String fromPage, List<WorkTimeCell> cells) {
        super(context, fromPage, cells);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editMode && isSelectable(position) && !cells.get(position).isOverdue()) {
                    toggleHasNum(position);
                    notifyDataSetChanged();
                    ((WorkTimeActivity) context).toggleCell(cells.get(position));
                }
            }
        });
        return view;
    }
}
