/*
 * Answers a tips request of VerifySubmitFragment. Either outcome dismisses the progress. On
 * success a non-empty hint, parsed as HTML, replaces the text of verifying_tips_local in the
 * fragment's rootView.
 */
package com.baidu.doctor.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

/**
 * The server's tip for submitted data replaces the local one while the fragment is shown.
 */
class SubmitHintCallback implements ApiRequest.ResultCallback<OuterServerConfModel.ItemTips> {
    final VerifySubmitFragment fragment;

    SubmitHintCallback(VerifySubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OuterServerConfModel.ItemTips data) {
        // The reply may come after the fragment is detached; then its views and progress are left
        // alone.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissProgress();
        if (data != null && !TextUtils.isEmpty(data.hint)) {
            ((TextView) fragment.rootView.findViewById(R.id.verifying_tips_local)).setText(Html.fromHtml(data.hint));
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        if (fragment.isAdded()) {
            fragment.dismissProgress();
        }
    }
}
