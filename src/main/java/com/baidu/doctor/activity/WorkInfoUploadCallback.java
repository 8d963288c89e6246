package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;

/**
 * The tip of the work information step (both work information screens): the server's text
 * replaces the stored one and is shown at once. The loading dialog closes either way.
 */
class WorkInfoUploadCallback implements ApiRequest.ResultCallback<OuterServerConfModel.ItemTips> {
    final BaseActivity activity;

    WorkInfoUploadCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OuterServerConfModel.ItemTips data) {
        activity.dismissLoadingOnDestroy();
        if (data != null && !TextUtils.isEmpty(data.hint)) {
            AppPreferences.getInstance().setClaimFlowTips(data.hint);
            ((TextView) activity.findViewById(R.id.flow_red_tips)).setText(data.hint);
        }
    }

    @Override
    public void onError(int status, Object statusInfo) {
        activity.dismissLoadingOnDestroy();
    }
}
