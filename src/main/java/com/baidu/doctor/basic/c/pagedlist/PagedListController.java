/*
 * Drives a paged, pull-to-refresh list backed by one JSON endpoint. attach binds a ListView, plain
 * or inside a PullToRefreshListView, to a MultiTypeAdapter and sends a request with the builder's
 * params. PageResponseListener parses the reply into items through Gson and refreshes the adapter,
 * while PullRefreshListener and RetryListener change the page and call attach again. items, page,
 * hasMore, loading, requesting and the builder's params are shared state that these helper classes
 * read and write directly.
 */
package com.baidu.doctor.basic.c.pagedlist;

import android.view.View;
import android.widget.ListView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.BaseActivity;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.InfoApi;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagedListController {

    /**
     * Holds every page loaded since the last reload; PageResponseListener clears it only while
     * loading is true.
     */
    public List<Object> items = new ArrayList<Object>();

    public BaseActivity activity;

    public PagedListBuilder config;

    public PullToRefreshListView refreshView;

    public ListCallback listener;
    
    /**
     * Maps each model class to its ViewItem class; Gson parsing uses only the key of the first
     * entry.
     */
    public Map<Class<?>, Class<?>> typeMap = new HashMap<Class<?>, Class<?>>();

    /**
     * True during a reload, which tells the response handler to replace the list rather than
     * append to it.
     */
    public boolean loading = false;

    /**
     * One-based page number sent as the page param; it goes up on pull-up and down in onLoadError.
     */
    public int page = 1;

    public boolean hasMore = true;

    public boolean showLoading = true;

    /**
     * Set by parseItems when the last response held no elements.
     */
    public boolean lastPageEmpty = false;

    /**
     * Stops RetryListener from starting a second retry while one is running; the response or error
     * path clears it.
     */
    boolean requesting = false;

    public View rootView;

    public View statusView;

    public ListView listView;

    public MultiTypeAdapter adapter;

    /**
     * Taken from the first entry of typeMap in attach; itemClass is the type Gson parses into.
     */
    public Class holderClass, itemClass;

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullRefreshListener(this);

    public PagedListController(PagedListBuilder config) {
        this.config = config;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Every page request passes through here, and each call binds a new adapter and sends a new
     * request. It returns without requesting when the listener is null, typeMap is empty, or
     * rootView is neither kind of list.
     */
    public void attach(BaseActivity activity, Map<Class<?>, Class<?>> typeMap, View rootView, ListCallback listener) {
        if (listener == null || typeMap == null || typeMap.size() == 0) {
            return;
        }
        // Only the first entry is read, and which entry comes first depends on the map's iteration
        // order.
        Iterator<Map.Entry<Class<?>, Class<?>>> it = typeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<?>, Class<?>> entry = it.next();
            holderClass = entry.getValue();
            itemClass = entry.getKey();
            break;
        }
        this.rootView = rootView;
        this.activity = activity;
        if (rootView instanceof PullToRefreshListView) {
            refreshView = (PullToRefreshListView) rootView;
            listView = refreshView.getRefreshableView();
        } else if (rootView instanceof ListView) {
            listView = (ListView) rootView;
        } else {
            return;
        }

        this.listener = listener;
        if (refreshView != null) {
            // BOTH enables pull-down reload and pull-up paging; the response handler may narrow
            // this to PULL_FROM_START.
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshView.setOnRefreshListener(refreshListener);
        }
        this.typeMap = typeMap;
        // A new adapter is built from the current items on every attach, so the list shows what
        // has loaded so far while the next request runs.
        adapter = new MultiTypeAdapter(DoctorApplication.getInstance().getApplicationContext(), new ItemMapper(items, this.typeMap));
        listView.setAdapter(adapter);
        
        showLoading = config.showLoading;
        
        if (this.activity != null && showLoading) {
            this.activity.showLoadingById(R.string.progress_loading);
        }
        // With skipLoadingOnce the builder's flag is cleared, so later attach calls for reloads or
        // further pages skip the dialog.
        if(config.skipLoadingOnce)//若为true仅在初始化时显示load一次
            config.showLoading = false;
        // The builder's params map is sent as it is, including the page value written by reload or
        // PullRefreshListener.
        InfoApi.getInstance()
                .fetchInfo("abs", config.url, config.params, new PageResponseListener(this, listener));
    }

    /**
     * Each non-null element of the inner data array is turned back into a JSON string and parsed
     * by Gson into itemClass, then appended to items.
     */
    public void parseItems(JSONObject data, Map<Class<?>, Class<?>> typeMap) {
        JSONArray array = data.optJSONArray("data");

        Gson gson = new Gson();
        Object item;
        for (int i = 0; array != null && i < array.length(); i ++) {
            if (array.opt(i) == null) {
                continue;
            }
            item = gson.fromJson(array.opt(i).toString(), itemClass);
            items.add(item);
        }
        // This is computed from the raw array, so an array holding only nulls still counts as
        // non-empty.
        lastPageEmpty = array == null || array.length() == 0;
    }

    /**
     * Replaces any current placeholder with one using the builder's error icon and text.
     */
    protected void refreshEmptyView() {
        // 移除空view
        ListViewHelper.removeEmptyView(listView, statusView);
        // 加入错误view
        statusView = ListViewHelper.addStatusView(listView, config.errorImageRes, config.errorTextRes);
    }

    /**
     * Steps the page back so the next pull-up asks for the same page again; for example, a failed
     * page 3 leaves page at 2. With no rows, the pull gestures are disabled and an error view with
     * a retry button is shown; otherwise only a toast appears.
     */
    final void onLoadError(JSONObject json, int status, String statusInfo) {
        page--;
        requesting = false;
        boolean emptyView = ListUtils.isEmpty(items);
        if (emptyView) {
            if (refreshView != null) {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            statusView = createErrorView(status);
        } else {
            ToastUtil.getInstance().show(statusInfo);
        }
        listener.onFailure(status, statusInfo, json);
    }

    protected View createErrorView(int errorType) {
        // errorType 2 gets the wifi icon and other codes get no icon; errorType 1 gets the
        // data-check text and other codes the network-error text.
        View view = ListViewHelper.addAbnormalView(listView, errorType == 2 ? R.drawable.icon_wifi : 0,
                errorType == 1 ? R.string.common_data_check_error: R.string.net_error, R.string.refresh,
                new RetryListener(this));
        return view;
    }

    /**
     * Resets to page 1, drops the k param and sets loading so the next response replaces the list
     * rather than appending to it.
     */
    public void reload() {
        hasMore = true;
        loading = true;
        config.params.remove("k");
        page = 1;
        config.params.remove("page");
        config.params.put("page", String.valueOf(page));
        attach(activity, typeMap, rootView, listener);
    }

    void scheduleFinishRefresh(PullToRefreshListView listView) {
        if (listView == null) {
            return;
        }

        // The indicator is ended after a 50 ms delay instead of at once.
        listView.postDelayed(new DelayedRefresh(this, listView), 50);
    }


    /**
     * Configuration read by attach. The reload and paging paths later write page into params and
     * may clear showLoading, so the builder also holds live state.
     */
    public static class PagedListBuilder {
        final HashMap<String, String> params = new HashMap<String, String>();

        protected String url;

        /**
         * These defaults are used by refreshEmptyView when the first page comes back empty.
         */
        protected int errorImageRes = R.drawable.none_wifi;

        protected int errorTextRes = R.string.common_data_check_error;
        
        protected boolean showLoading = true;
        
        /**
         * When true, the loading dialog appears only on the first attach.
         */
        protected boolean skipLoadingOnce = false;

        public PagedListBuilder putParam(String key, String value) {
            params.put(key, value);

            return this;
        }

        public PagedListBuilder setUrl(String url) {
            this.url = url;

            return this;
        }

        public PagedListBuilder setErrorImageRes(int errorImageRes) {
            this.errorImageRes = errorImageRes;
            return this;
        }

        public PagedListBuilder setErrorTextRes(int errorTextRes) {
            this.errorTextRes = errorTextRes;
            return this;
        }
        
        public PagedListBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }
        
        public PagedListBuilder setSkipLoadingOnce(boolean skipLoadingOnce) {
            this.skipLoadingOnce = skipLoadingOnce;
            return this;
        }
    }

    /**
     * Callback with empty defaults. onItems receives the accumulated list after each response with
     * data, and onFailure receives each error reported through onLoadError.
     */
    public static class ListCallback {
        public void onItems(List<Object> items) {
        }

        public void onFailure(int statusCode, String statusInfo, JSONObject json) {
        }
    }

}
