/*
 * Serves VerifyPassFragment the same way: the reply dismisses the progress, and a non-empty hint
 * is set as HTML on passMiddleText. An empty or null hint keeps the text the page already shows.
 */
package com.baidu.doctor.fragment;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

/**
 * The server's tip for a passed review, shown in the middle of the pass page.
 */
class SuccessHintCallback implements ApiRequest.ResultCallback<OuterServerConfModel.ItemTips> {
    final VerifyPassFragment fragment;

    SuccessHintCallback(VerifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OuterServerConfModel.ItemTips data) {
        // Checked first so that a reply arriving after detaching touches no view of the fragment.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissProgress();
        if (data != null && !TextUtils.isEmpty(data.hint)) {
            fragment.passMiddleText.setText(Html.fromHtml(data.hint));
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        if (fragment.isAdded()) {
            fragment.dismissProgress();
        }
    }
}
