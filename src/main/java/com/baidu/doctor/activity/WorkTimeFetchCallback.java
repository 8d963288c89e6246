package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctor.models.WorkTimeCell;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_WorkTimeResponse;

/**
 * The coming week of the work-time grid: the periods already set ("y-m-d-period-num") are
 * selected, then the grid is built from the days.
 */
class WorkTimeFetchCallback implements ApiRequest.ResultCallback<DoctorRegister_WorkTimeResponse> {
    final WorkTimeActivity activity;

    WorkTimeFetchCallback(WorkTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DoctorRegister_WorkTimeResponse data) {
        if (data == null || data.getTitles() == null || data.getTitles().size() < 7) {
            onError(0, null);
            return;
        }
        if (data.getPeriods() != null) {
            for (String period : data.getPeriods()) {
                String[] p = period.split("-");
                activity.toggleCell(new WorkTimeCell(3, Integer.parseInt(p[0]), Integer.parseInt(p[1]),
                        Integer.parseInt(p[2]), Integer.parseInt(p[3]), -1, true, false, "", ""));
            }
        }
        activity.onTitlesLoaded(data.getTitles());
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
        ToastUtil.getInstance().showRes(R.string.request_fail);
    }
}
