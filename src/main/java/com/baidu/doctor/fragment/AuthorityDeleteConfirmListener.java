/*
 * Receives the answer from the delete-confirmation dialog for one authority article and, when it
 * is positive, posts a delete request to the authority-article delete URL with that article's id.
 * The captured fragment, article, adapter and position are kept for AuthorityDeleteResultCallback,
 * which is given this listener and removes the row after the server replies. A fragment that is
 * not ready or a missing network stops it with a toast before the answer is read.
 */
package com.baidu.doctor.fragment;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.extramodel.AuthorityArticleModel;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.common.util.Tools;

import java.util.HashMap;

class AuthorityDeleteConfirmListener implements CommonConfirmDialog.OnConfirmListener {

    final AuthorityArticleFragment fragment;

    final AuthorityArticleModel.ArticleInfo info;

    final MultiTypeAdapter adapter;

    /**
     * Adapter index with header views already subtracted by AuthorityItemLongClickListener.
     */
    final int position;

    AuthorityDeleteConfirmListener(AuthorityArticleFragment fragment, AuthorityArticleModel.ArticleInfo info,
                                           MultiTypeAdapter adapter, int position) {
        this.fragment = fragment;
        this.info = info;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(boolean result) {
        // Checked first, so even a false answer shows the data-check toast when the fragment is
        // not ready.
        if (!fragment.isReady()) {
            ToastUtil.getInstance().showRes(R.string.common_data_check_error);
            return;
        }

        if (!Tools.isNetworkAvailable()) {
            ToastUtil.getInstance().showRes(R.string.net_error);
            return;
        }

        // A false answer sends nothing and shows nothing.
        if (result) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(info.id));

            // The request goes out with method 2, tagged with the fragment's TAG, and its reply is
            // parsed as CommonBoolReturnResult.
            new RequestSender.Builder().setUrl(ApiRequest
                    .AUTHARTICLE_DELETE_URL).setParams(params).setMethod(2).build()
                    .sendRequest(AuthorityArticleFragment.TAG, CommonBoolReturnResult.class,
                    new AuthorityDeleteResultCallback(AuthorityDeleteConfirmListener.this));
        }
    }
}
