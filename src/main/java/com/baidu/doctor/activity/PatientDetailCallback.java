/*
 * Receives one page of patient detail records for PatientDetailActivity's load task. It always
 * ends the loading indicator, and for a cancelled task it only completes the refresh. Otherwise it
 * updates paging and the shared details list, and writes the first record's disease into the local
 * patient table. The UI work is then posted to the main thread through the success, fail or error
 * runnables.
 */
package com.baidu.doctor.activity;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.extramodel.PatientDetailCell;
import com.baidu.doctordatasdk.extramodel.PatientDetailItem;

class PatientDetailCallback implements ApiRequest.ResultCallback<PatientDetailCell> {
    final PatientDetailActivity.PatientDetailLoadTask task;

    PatientDetailCallback(PatientDetailActivity.PatientDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(PatientDetailCell cell) {
        task.outer.dismissLoadingOnDestroy();
        // A cancelled task only ends the refresh and clears orderId. The response data is discarded.
        if (task.isCancelled()) {
            task.outer.listView.onRefreshComplete();
            task.outer.orderId = "";
            return;
        }
        if (null == cell) {
            task.outer.runOnUiThread(new PatientDetailFailRunnable(this));
        } else {
            // Loading more advances the page, so page 2 becomes 3; a plain refresh resets it to
            // page 1 and clears details below.
            if (task.isLoadMore) {
                task.outer.pageBean.setCurrentPage(task.outer.pageBean.getCurrentPage() + 1);
            } else {
                task.outer.pageBean.setCurrentPage(1);
            }
            task.outer.pageBean.setTotalPage(cell.getTotalPage());

            if (!task.isLoadMore) {
                task.outer.details.clear();
            }

            if (cell.getTotalPage() > 0) {
                task.outer.details.addAll(cell.getList());

                // Only the first record's patient is looked up. If that patient exists locally,
                // its stored disease is overwritten with the record's value.
                if (cell.getList() != null && cell.getList().size() > 0) {
                    PatientDetailItem item = (PatientDetailItem) cell.getList().get(0);
                    PatientCell pcell = PatientCellDbHelper.getInstance().findByPatientId(item.getPatientId());
                    if (pcell != null) {
                        pcell.setTreatmentDisease(item.getDisease());
                        PatientCellDbHelper.getInstance().update(pcell);
                    }
                }
            }
            task.outer.runOnUiThread(new PatientDetailSuccessRunnable(this, cell));
        }
    }

    @Override
    public void onError(int errorType, Object errorMsg) {
        task.outer.dismissLoadingOnDestroy();
        // The same cancellation rule as in onSuccess applies here before any error is shown.
        if (task.isCancelled()) {
            task.outer.listView.onRefreshComplete();
            task.outer.orderId = "";
            return;
        }
        task.outer.runOnUiThread(new PatientDetailErrorRunnable(this));
    }
}
