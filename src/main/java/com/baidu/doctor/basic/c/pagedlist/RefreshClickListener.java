/*
 * Click listener for the error view's button that forwards to the given RetryAction and does
 * nothing when that action is null.
 */
package com.baidu.doctor.basic.c.pagedlist;

import android.view.View;

final class RefreshClickListener implements android.view.View.OnClickListener {
    final ListViewHelper.RetryAction retryAction;

    RefreshClickListener(ListViewHelper.RetryAction retryAction) {
        super();
        this.retryAction = retryAction;
    }

    @Override
    public void onClick(View view) {
        if (retryAction != null) {
            retryAction.onRetry();
        }
    }
}
