/*
 * Feeds a grid of work-time cells, eight per row, where each WorkTimeCell's type picks how its
 * square is drawn: status text, time text, a weekday and date header, or a slot that is marked or
 * empty. The cell list is shared with the caller. When sourceType is "myWorkTime" and edit mode is
 * on, tapping an eligible slot flips its hasNum flag in place, redraws the grid and passes the
 * cell to the hosting MyWorkTimeActivity. Square sizes come from the width given through
 * setScreenWidth.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.models.WorkTimeCell;
import com.baidu.doctor.utils.DateUtil;
import com.baidu.doctor.utils.ScreenUtils;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Caches the views of one grid square; getView stores it as the view's tag and calls bind for
     * every position it draws.
     */
    private class GridItemHolder {
        private LinearLayout weekContainer;
        private TextView dayOfWeekView;
        private TextView dayOfMonthView;
        private LinearLayout dataContainer;
        private TextView workTimeView;

        public GridItemHolder(View view, final int position) {

            weekContainer = (LinearLayout) view.findViewById(R.id.week_container);
            dayOfWeekView = (TextView) view.findViewById(R.id.dayOfWeek);
            dayOfMonthView = (TextView) view.findViewById(R.id.dayOfMonth);
            dataContainer = (LinearLayout) view.findViewById(R.id.data_container);
            workTimeView = (TextView) view.findViewById(R.id.workTime);
        }

        /**
         * Type 0 is status text, 1 time text, 2 a date header and 3 a slot state; any other type
         * leaves the recycled views as the previous bind left them.
         */
        public void bind(final int position) {
            WorkTimeCell cell = cells.get(position);
            int type = cell.getType();
            if (type == 0) {
                showStatusText(cell.getStr1());
            } else if (1 == type) {
                showTimeText(cell.getStr1());
            } else if (2 == type) {
                showDates(cell.getStr1(), cell.getStr2(), cell.isOverdue());
            } else if (3 == type) {
                showNumState(cell.isHasNum(), cell.isOverdue());
            }
        }

        /**
         * 显示状态文字，灰色背景；文字为空时显示日历图标
         */
        private void showStatusText(String text) {
            weekContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);

            dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_gray));
            // Null text would throw here; an empty string shows the calendar icon instead of text.
            if (text.equals("")) {
                workTimeView.setBackgroundResource(R.drawable.icon_calendar);
                workTimeView.setText("");
            } else {
                // Clearing the background removes an icon left on this recycled view by an earlier
                // bind.
                workTimeView.setBackgroundDrawable(null);
                workTimeView.setText(text);
                workTimeView.setTextColor(context.getResources().getColor(R.color.work_time_text_green));
            }
        }

        /**
         * 显示标题日期和周几, 有背景和文字
         */
        private void showDates(String day_of_week, String day_of_month, boolean overdue) {
            // Date headers show weekContainer and hide dataContainer, the reverse of every other
            // type.
            weekContainer.setVisibility(View.VISIBLE);
            dataContainer.setVisibility(View.GONE);
            weekContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_gray));
            dayOfWeekView.setVisibility(View.VISIBLE);
            dayOfWeekView.setText(day_of_week);
            dayOfMonthView.setVisibility(View.VISIBLE);
            dayOfMonthView.setText(day_of_month);

            // Past dates get gray text, the rest black.
            if (overdue) {
                dayOfWeekView.setTextColor(context.getResources().getColor(R.color.work_time_btn_gray));
                dayOfMonthView.setTextColor(context.getResources().getColor(R.color.work_time_btn_gray));
            } else {
                dayOfWeekView.setTextColor(context.getResources().getColor(R.color.work_time_text_black));
                dayOfMonthView.setTextColor(context.getResources().getColor(R.color.work_time_text_black));
            }
        }

        /**
         * 显示上下班时间文字，白色背景
         */
        private void showTimeText(String text) {
            weekContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
            workTimeView.setText(text);
            dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_white));
        }

        /**
         * 普通的显示数字状态
         */
        private void showNumState(boolean hasNum, boolean overdue) {
            weekContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);

            // Edit mode shows icons only: green for a marked slot, grey for an empty one and a
            // separate icon for a marked slot in the past; past slots get a gray background.
            if (editMode) {
                workTimeView.setText("");
                if (hasNum) {
                    if (overdue) {
                        workTimeView.setBackgroundResource(R.drawable.icon_settime_overdue);
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_gray));
                    } else {
                        workTimeView.setBackgroundResource(R.drawable.icon_settime_green);
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_white));
                    }
                } else {
                    workTimeView.setBackgroundResource(R.drawable.icon_settime_grey);
                    if (overdue) {
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_gray));
                    } else {
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_white));
                    }
                }
            } else {
                // View mode drops icons and labels a marked slot "出诊" at 12sp, green when current
                // and gray when past; empty slots show no text.
                workTimeView.setBackgroundDrawable(null);
                if (hasNum) {
                    workTimeView.setText("出诊");
                    workTimeView.setTextSize(12f);
                    if (overdue) {
                        workTimeView.setTextColor(context.getResources().getColor(R.color.work_time_text_gray));
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_gray));
                    } else {
                        workTimeView.setTextColor(context.getResources().getColor(R.color.work_time_text_green));
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_white));
                    }
                } else {
                    workTimeView.setText("");
                    if (overdue) {
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_gray));
                    } else {
                        dataContainer.setBackgroundColor(context.getResources().getColor(R.color.work_time_bg_white));
                    }
                }
            }
        }
    }

    Context context;

    /**
     * Clicks change cells only when this equals "myWorkTime".
     */
    String sourceType = "";

    /**
     * Read by showNumState and the click handler; change it through setEditMode so the grid is
     * redrawn.
     */
    boolean editMode = false;

    /**
     * Must be set before views are inflated, because sizes are computed only when a view is
     * created; with 0, every square is 0 by 0 since (0 - 7) / 8 truncates to 0.
     */
    private int screenWidth;

    List<WorkTimeCell> cells;

    public CalendarAdapter(Context context, String sourceType, List<WorkTimeCell> cells) {
        this.context = context;
        this.sourceType = sourceType;
        this.cells = cells;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridItemHolder viewHolder = null;

        if (convertView == null) {

            // Inflating without a parent leaves the view without layout params, so they are set by
            // hand on the next line.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_time_layout, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Eight squares share the width after 7 pixels are taken off; a 1080 pixel width gives
            // 1073 / 8 = 134 wide and 134 * 4 / 5 = 107 high.
            int itemPixelWidth = ((screenWidth - 7) / 8);
            int itemPixelHeight = itemPixelWidth * 4 / 5;
            ScreenUtils.setLayoutSize(convertView, itemPixelWidth, itemPixelHeight);

            viewHolder = new GridItemHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridItemHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            viewHolder.bind(position);
        }

        // A new listener is set on every bind so that a recycled view captures its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap toggles only in edit mode, only off the header row and column, and only
                // when isCellMarked is false for the cell.
                if (sourceType.equals("myWorkTime")) {
                    WorkTimeCell cell = cells.get(position);
                    boolean isDateAfter = isCellMarked(cell);
                    if (editMode && isSelectable(position) && !isDateAfter) {
                        toggleHasNum(position);
                        // The redraw and the activity call come after the flag flips, so
                        // toggleCell receives the cell already changed.
                        CalendarAdapter.this.notifyDataSetChanged();
                        ((MyWorkTimeActivity) context).toggleCell(cells.get(position));
                    }
                }
            }
        });

        return convertView;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Treats the grid as 8 columns with row 0 and column 0 as headers: position 9 is row 1, column
     * 1 and passes, 16 falls in column 0 and fails, and anything above 32 fails.
     */
    final boolean isSelectable(int position) {
        int line = position / 8;
        int column = position % 8;
        if (position < 0 || position > 32 || line <= 0 || column <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 比较当前日期与单元格日期
     */
    private boolean isCellMarked(WorkTimeCell cell) {
        // Builds "year-month-day" strings from three activity getters and from the cell, then lets
        // DateUtil compare them; context must be a MyWorkTimeActivity or the cast throws.
        return DateUtil.isDateAfter(((MyWorkTimeActivity) context).onConsultFinish()
                + "-" + ((MyWorkTimeActivity) context).getCurrentMonth() + "-" + ((MyWorkTimeActivity) context).getDay(),
                cell.getYear() + "-" + cell.getMonth() + "-" + cell.getDay());
    }

    /**
     * Changes the cell object inside the shared list, so the caller's list sees the new value.
     */
    final void toggleHasNum(final int position) {
        //取反
        if (cells.get(position).isHasNum()) {
            cells.get(position).setHasNum(false);
        } else {
            cells.get(position).setHasNum(true);
        }
    }

}
