/*
 * Handles one page of the evaluation list from the server. It advances or resets the page counter
 * in the activity's pageBean, and replaces or extends the locally stored evaluations, evaluation
 * extras and appointments. It then posts EvaluationListUpdater to the UI thread. Errors and a null
 * response post EvaluationListErrorRunnable instead. The LoadPageTask that started the load
 * supplies loadNextPage, and both runnables reach the activity through this object.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.dao.Appointment;
import com.baidu.doctordatasdk.dao.Evaluation;
import com.baidu.doctordatasdk.dao.EvaluationExtra;
import com.baidu.doctordatasdk.db.AppointmentDbHelper;
import com.baidu.doctordatasdk.db.EvaluationDbHelper;
import com.baidu.doctordatasdk.db.EvaluationExtraDbHelper;
import com.baidu.doctordatasdk.extramodel.EvaluationResponse;
import com.baidu.doctordatasdk.extramodel.EvaluationResponseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的数据返回回调
 *
 */
class EvaluationListCallback implements ApiRequest.ResultCallback<EvaluationResponse> {

    final EvaluationActivity.LoadPageTask listener;

    EvaluationListCallback(EvaluationActivity.LoadPageTask listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(EvaluationResponse data) {
        if (data != null) {
            /* 如果是加载下一页 数据载入+1 */
            if (listener.loadNextPage) {
                // Example: on page 2 a next-page load sets 3, while a refresh always sets 1,
                // whatever the previous value.
                listener.activity.pageBean.setCurrentPage(listener.activity.pageBean.getCurrentPage() + 1);
            } else {
                listener.activity.pageBean.setCurrentPage(1);
            }

            /* 设置总数新的值 */
            listener.activity.pageBean.setTotalCount(data.getTotal());

            // The clearing runs before the saves below, so a refresh replaces the stored pages
            // instead of appending to them. Appointments are cleared through clearUsed rather than
            // deleteAll.
            if (!listener.loadNextPage) {
                /* 加载第一页时清除之前的数据 */
                EvaluationDbHelper.getInstance().deleteAll();

                AppointmentDbHelper.getInstance().clearUsed();

                EvaluationExtraDbHelper.getInstance().deleteAll();
            }

            // A total of 0 saves nothing, which after a refresh leaves the tables empty.
            if (data.getTotal() > 0) {
                // 保存到数据库
                List<Evaluation> evaluations = new ArrayList<>();

                // 保存到数据库
                List<EvaluationExtra> evaluationExtras = new ArrayList<>();

                List<Appointment> appointments = new ArrayList<>();
                for (EvaluationResponseItem item : data.getList()) {
                    // Each appointment is tagged with usedFor 1 before it is saved.
                    item.getAppointment().setUsedFor(1);
                    item.getAppointment().setPics(item.getAppointment().getPics());
                    appointments.add(item.getAppointment());

                    evaluations.add(item.getEvaluation());

                    // Items without extras add nothing here, and every extra of an item is
                    // appended to one flat list.
                    if (item.getEvaluationExtra() != null) {
                        for (EvaluationExtra extra : item.getEvaluationExtra()) {
                            evaluationExtras.add(extra);
                        }
                    }
                }

                if (evaluations != null && evaluations.size() > 0) {
                    // 批量入库
                    EvaluationDbHelper.getInstance().saveAll(evaluations);
                }

                if (evaluationExtras != null && evaluationExtras.size() > 0) {
                    EvaluationExtraDbHelper.getInstance().saveAll(evaluationExtras);
                }

                if (appointments != null && appointments.size() > 0) {
                    AppointmentDbHelper.getInstance().saveAll(appointments);
                }
            }

            // The updater is posted to the UI thread because it touches the list view and adapter.
            listener.activity.runOnUiThread(new EvaluationListUpdater(this));
        } else {
            onError(0, null);
        }
    }

    @Override
    public void onError(int code, Object data) {
        listener.activity.runOnUiThread(new EvaluationListErrorRunnable(this, code, data));
    }
}
