/*
 * Receives the work-time schedule for MyWorkTimeActivity: a present result enables work time,
 * passes the start date and periods to the activity, and moves the activity's year, month and day
 * to the start date, rebuilding the month calendar when they change. A null result or any error
 * disables work time and shows a failure toast. Either way the view pager is then built and
 * refreshRunnable is posted 200 ms later.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.DateUtil;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.MyWorkTimeDataResponse;

class WorkTimeDataCallback implements ApiRequest.ResultCallback<MyWorkTimeDataResponse> {

    final MyWorkTimeActivity activity;

    WorkTimeDataCallback(MyWorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyWorkTimeDataResponse result) {
        if (result != null) {
            activity.workTimeEnabled = true;
            activity.startDate = result.getDate();
            activity.onWorkTimeLoaded(activity.startDate, result.getList());

            int startDateYear = 0;
            int startDateMonth = 0;
            int startDateDay = 0;
            // The start date is read as year-month-day; fewer than three parts, or a part that is
            // not a number, keeps the activity's current date.
            String[] dates = activity.startDate.split("-");
            try {
                if (dates.length < 3) {
                    startDateYear = activity.year;
                    startDateMonth = activity.month;
                    startDateDay = activity.day;
                } else {
                    startDateYear = Integer.parseInt(dates[0]);
                    startDateMonth = Integer.parseInt(dates[1]);
                    startDateDay = Integer.parseInt(dates[2]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                startDateYear = activity.year;
                startDateMonth = activity.month;
                startDateDay = activity.day;
            }
            // The calendar is rebuilt only when the parsed date differs from the current one, so
            // an unchanged date skips recomputing the months.
            if (activity.year != startDateYear || activity.month != startDateMonth || activity.day != startDateDay) {
                activity.year = startDateYear;
                activity.month = startDateMonth;
                activity.day = startDateDay;

                activity.pageMonths = DateUtil.getMonthCalendar(activity.year, activity.month);
                activity.updateMonthLabels(startDateYear, startDateMonth);
            }
        } else {
            activity.workTimeEnabled = false;
            ToastUtil.getInstance().showRes(R.string.load_work_time_failure);
        }
        // This step and the delayed refresh below run after both paths, so they happen even when
        // loading failed.
        activity.initViewPager();
        activity.handler.postDelayed(activity.refreshRunnable, 200L);
    }

    @Override
    public void onError(int errorCode, Object error) {
        // Errors reuse the null-result path, so they disable work time and still build the pager.
        onSuccess(null);
    }

}
