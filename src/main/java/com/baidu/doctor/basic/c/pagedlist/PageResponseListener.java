/*
 * Handles the network result of one page request made by PagedListController. On success with
 * status 0 and a data object, it clears the list when a reload is running and appends the parsed
 * page. It then shows the empty placeholder, reports that no more pages exist, or removes the
 * placeholder and rebuilds the adapter. Other outcomes go to controller.onLoadError, except the
 * not-logged-in status, which only steps the page counter back. Both callbacks then schedule the
 * refresh indicator to stop and dismiss the activity's loading dialog while the activity is still
 * running.
 */
package com.baidu.doctor.basic.c.pagedlist;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONObject;

class PageResponseListener implements ApiRequest.ResultCallback<JSONObject> {
    final PagedListController controller;
    final PagedListController.ListCallback callback;

    PageResponseListener(PagedListController controller, PagedListController.ListCallback callback) {
        super();
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            int status = json.optInt("status");
            String statusInfo = json.optString("statusInfo");
            if (status == 0) {
                controller.showLoading = false;
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    boolean s = false;
                    // loading is set by reload, so a pull-down or a retry replaces the list while
                    // a pull-up appends to it.
                    if (controller.loading) {
                        controller.items.clear();
                    }
                    // 转换数据
                    try {
                        // parseItems appends to controller.items and sets lastPageEmpty. If it
                        // throws, the error path runs, s stays false and the adapter is not
                        // rebuilt.
                        controller.parseItems(data, controller.typeMap);
                        s = true;
                    } catch (Exception e) {
                        // parseItems中的异常
                        controller.onLoadError(json, status, statusInfo);
                        e.printStackTrace();
                    }

                    if (s) {
                        // With fewer than 10 rows on the first page, only pull-down stays enabled;
                        // for example, 7 rows turns off pull-up loading.
                        if (controller.page == 1 && controller.items.size() < 10) {// 第一页而且数据量很少就禁用上拉加载
                            if (controller.refreshView != null) {
                                controller.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }

                        // 刷新界面
                        if (ListUtils.isEmpty(controller.items) && controller.page == 1) {
                            controller.refreshEmptyView();
                            controller.adapter.updateItems(new ItemMapper(controller.items, controller.typeMap));
                        } else if (controller.page > 1 && controller.lastPageEmpty) {
                            controller.hasMore = false;
                            ToastUtil.getInstance().showRes(R.string.no_more_data);
                        } else {
                            // 移除EmptyView
                            ListViewHelper.removeEmptyView(controller.listView, controller.statusView);
                            controller.adapter.updateItems(new ItemMapper(controller.items, controller.typeMap));
                        }
                    }
                    // In this branch the flags are cleared even after a parse failure, and onItems
                    // receives the whole accumulated list, not just the new page.
                    controller.loading = false;
                    controller.requesting = false;
                    callback.onItems(controller.items);
                } else {//json.data == null
                    // Status 1 picks the data-check error text and no icon in createErrorView.
                    controller.onLoadError(json, 1, "server_error");
                }
            } else {
                // The not-logged-in case is recognised by comparing statusInfo with the localized
                // nologin string. It shows no error view and only rolls back a page number above
                // 1.
                if (controller.rootView.getContext().getString(R.string.nologin).equals(statusInfo)) {
                    if (controller.activity != null) {
                    }
                    if (controller.page > 1) {
                        controller.page--;
                    }
                } else {// 请求不成功
                    controller.onLoadError(json, status, statusInfo);
                }
            }
        } else {//json == null
            controller.onLoadError(json, 1, "server_error");
        }

        // 停止刷新
        if (controller.refreshView != null) {
            // Stopping is deferred by 50 ms through DelayedRefresh.
            controller.scheduleFinishRefresh(controller.refreshView);
        }
        if (controller.activity != null && !controller.activity.isFinishing()) {
            controller.activity.dismissLoadingOnDestroy();
        }
    }

    @Override
    public void onError(int code, Object data) {
        if (controller.activity != null && !controller.activity.isFinishing()) {
            controller.activity.dismissLoadingOnDestroy();
            ToastUtil.getInstance().showRes(R.string.tip_net_work_error);
        }
        // The request layer's code is passed through unchanged; code 2 selects the wifi icon in
        // createErrorView.
        controller.onLoadError(null, code, controller.rootView.getContext().getString(R.string.tip_net_work_error));
        // 停止刷新
        if (controller.refreshView != null) {
            controller.scheduleFinishRefresh(controller.refreshView);
        }
    }

}
