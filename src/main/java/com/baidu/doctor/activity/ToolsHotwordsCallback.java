/*
 * Fills the tool screen's article and medicine lists from the hot-words response and refreshes
 * both label adapters. dismissLoadingOnDestroy is called first in both the success and the error
 * path.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ToolsHotwordsResponse;

class ToolsHotwordsCallback implements ApiRequest.ResultCallback<ToolsHotwordsResponse> {
    final ToolActivity activity;

    ToolsHotwordsCallback(ToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ToolsHotwordsResponse response) {
        activity.dismissLoadingOnDestroy();

        if (response != null) {
            // Each list is replaced only when its part of the response is present; a null part
            // keeps the old entries, yet both adapters are still notified.
            if (response.getArticle() != null) {
                activity.articles.clear();
                activity.articles.addAll(response.getArticle());
            }
            if (response.getMedicine() != null) {
                activity.medicines.clear();
                activity.medicines.addAll(response.getMedicine());
            }
            activity.literatureAdapter.notifyDataChanged();
            activity.pharmacyAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onError(int statusCode, Object msg) {
        activity.dismissLoadingOnDestroy();

        if (statusCode == 1 && msg != null) {
            ToastUtil.getInstance().show(String.valueOf(msg));
        }
    }
}
