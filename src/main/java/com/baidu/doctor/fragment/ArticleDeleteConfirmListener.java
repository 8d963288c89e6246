/*
 * Receives the answer from a delete-confirmation dialog for one article and, if it is positive,
 * posts a delete request carrying that article's id. The fragment, article, adapter and adapter
 * position are captured so that ArticleDeleteResultCallback, which is handed this listener, can
 * remove the same row once the server replies. Readiness and network checks run before the answer
 * is even looked at.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.common.util.Tools;

import java.util.HashMap;

class ArticleDeleteConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final ArticleFragment fragment;

    final ArticleModel.ArticleInfo info;

    final MultiTypeAdapter adapter;

    /**
     * Index into the adapter's items with header views already subtracted by
     * ArticleItemLongClickListener.
     */
    final int position;

    ArticleDeleteConfirmListener(ArticleFragment fragment, ArticleModel.ArticleInfo info,
                                 MultiTypeAdapter adapter, int position) {
        this.fragment = fragment;
        this.info = info;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(boolean result) {
        // Because this check comes first, a fragment that is not ready shows the data-check toast
        // even when the answer was false.
        if (!fragment.isReady()) {
            ToastUtil.getInstance().showRes(R.string.common_data_check_error);
            return;
        }

        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }

        if (result) {
            HashMap<String, String> params = new HashMap<>();
            // The article is identified only by its id, sent as a decimal string.
            params.put("id", String.valueOf(info.id));

            // Method 2 and the fragment's TAG go to RequestSender as given; the reply is parsed as
            // CommonBoolReturnResult and routed to the callback built from this listener.
            new RequestSender.Builder()
                    .setUrl(ApiRequest.EDUARTICLE_DELETE_URL).setParams(params).setMethod(2).build()
                    .sendRequest(ArticleFragment.TAG, CommonBoolReturnResult.class, new ArticleDeleteResultCallback
                    (ArticleDeleteConfirmListener.this));
        }
    }
}
