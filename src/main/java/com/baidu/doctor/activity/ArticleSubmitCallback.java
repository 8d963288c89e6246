/*
 * Handles the server reply when the editor saves an article directly (type 0), reaching the
 * activity through ContentFetchCallback and SaveArticleClickListener. Both outcomes first call
 * postShowAction, undoing the postHideAction done before the request.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.log.Logger;

class ArticleSubmitCallback implements ApiRequest.ResultCallback<String> {

    final ContentFetchCallback outer;

    ArticleSubmitCallback(ContentFetchCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        outer.outer.activity.postShowAction();
        // isEditMode() picks between the "edited" and "created" success messages.
        if (outer.outer.activity.isEditMode()) {
            BaseActivity.showToastById(R.string.tip_article_edit_success);
        } else {
            BaseActivity.showToastById(R.string.tip_article_create_success);
        }
        // The editor is left only on success; on error the user stays on the page with the content
        // intact.
        outer.outer.activity.exitToPreviousPage();
    }

    @Override
    public void onError(int statusCode,
            Object error) {
        outer.outer.activity.postShowAction();
        // Falls back to the network message when error is null, otherwise shows and logs the
        // server's error text.
        String errorMsg = outer.outer.activity.getString(R.string.tip_net_work_error);
        if (error != null) {
            errorMsg = error.toString();
            Logger.debug("edu", "errorMsg = " + errorMsg);
        }
        BaseActivity.showToast(errorMsg);
    }
}
