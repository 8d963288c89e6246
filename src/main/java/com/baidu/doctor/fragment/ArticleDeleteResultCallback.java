/*
 * Applies the server's answer to an article delete posted by ArticleDeleteConfirmListener. On
 * success it passes the id to the fragment's removeArticle, removes the captured adapter row,
 * lowers the shown total by one and puts in an empty view once the adapter has no rows; any other
 * answer becomes a delete_fail toast.
 */
package com.baidu.doctor.fragment;

import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;

class ArticleDeleteResultCallback implements ApiRequest.ResultCallback<CommonBoolReturnResult> {

    /**
     * Source of the fragment, article id, adapter and position captured when the dialog was
     * answered.
     */
    final ArticleDeleteConfirmListener parent;

    ArticleDeleteResultCallback(ArticleDeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(CommonBoolReturnResult d) {
        // Success needs a non-null body with result true and a ready fragment. Anything else,
        // while the fragment is still added, reports delete_fail through onError as errno 1,
        // which toasts it.
        if (d != null && d != null && d.result && parent.fragment.isReady()) {
            // removeArticle is the same call the click listener uses when an article is
            // unselected.
            parent.fragment.removeArticle(parent.info.id);
            // The position is adapter-relative, with list headers already taken off.
            parent.adapter.removeItem(parent.position);
            ToastUtil.getInstance().showRes(R.string.delete_ok);

            // 更新总数
            parent.fragment.articleCount--;
            // The counter is lowered in place before display, so 5 becomes 4 and updateCount
            // receives 4.
            parent.fragment.updateCount(parent.fragment.articleCount);

            // 如果数据为空，显示emptyview
            if (parent.adapter.getCount() <= 0 && parent.fragment.adapter != null) {
                // getEmptyView gets the list and the current status view, and its return replaces
                // statusView on the fragment's adapter; notifyDataSetChanged then redraws with it.
                parent.fragment.adapter.statusView = parent.fragment.getEmptyView(
                        (ListView) parent.fragment.listView.getRefreshableView(),
                        parent.fragment.adapter.statusView);
                parent.adapter.notifyDataSetChanged();
            }
        } else if (parent.fragment.isAdded()) {
            onError(1, parent.fragment.getString(R.string.delete_fail));
        }
    }

    @Override
    public void onError(int errno, Object data) {
        // onSuccess reuses this path with errno 1 and a non-null string, so its delete_fail text
        // always reaches the toast.
        if (errno == 1 && data != null) {
            ToastUtil.getInstance().show(String.valueOf(data));
        }
    }
}
