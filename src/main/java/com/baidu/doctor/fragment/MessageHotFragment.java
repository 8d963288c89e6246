/*
 * Shows a pull-to-refresh list of hot banners that is backed by the shared banners list.
 * onActivityCreated wires the list, the empty view and the adapter, then starts a refresh. Each
 * pull starts a LoadPageTask, which waits briefly off the main thread, picks a page number from
 * pageBean and asks MessageApi for that page. The result goes to a HotHttpCallback built around
 * the task. showEmptyState clears the shared list and ends the refresh animation.
 */
package com.baidu.doctor.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.HotListAdapter;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MessageHotFragment extends BaseFragment {
	final static String TAG = MessageHotFragment.class.getSimpleName();
	ArrayList<BannerActivityData> banners;
	HotListAdapter adapter;
	PullToRefreshListView listView;
	RelativeLayout emptyLayout = null;
	private View rootView = null;
	PageBean pageBean = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hot_layout, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pageBean = new PageBean();
		listView = (PullToRefreshListView) rootView.findViewById(R.id.hotList);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_no_hot);
		emptyLayout.setVisibility(View.GONE);
		// The empty layout starts hidden and is registered as the list's empty view, so the list
		// can show it when there are no rows.
		listView.setEmptyView(emptyLayout);
		listView.setOnRefreshListener(new RefreshListener());
		// The adapter wraps this same list object, so clearing or filling banners and then calling
		// notifyDataSetChanged updates the screen.
		banners = new ArrayList<BannerActivityData>();
		adapter = new HotListAdapter(getActivity(), banners);
		listView.setAdapter(adapter);
		refresh();
	}


	public void refresh() {
		// Puts the list into its refreshing state. The false argument skips scrolling the header
		// into view.
		listView.setRefreshing(false);
	}

	/**
	 * Shows the empty layout, drops every banner, stops the refresh indicator and redraws the
	 * now-empty list. The order matters: the list is cleared before the adapter is notified.
	 */
	final void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
		banners.clear();
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}
	private class RefreshListener implements
    	PullToRefreshBase.OnRefreshListener2<ListView> {
    	@Override
    	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    		// A pull down always reloads from page 1. A pull up asks for the page after the current one.
    		new MessageHotFragment.LoadPageTask(false).execute();
    	}
    	@Override
    	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    		new MessageHotFragment.LoadPageTask(true).execute();
    	}
	}
	class LoadPageTask extends AsyncTask<Void, Void, Void> {
		final MessageHotFragment fragment = MessageHotFragment.this;
		boolean loadMore = false;

		public LoadPageTask(final boolean loadMore) {
			this.loadMore = loadMore;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			try {
				// The 150 ms pause runs on the task's background thread. An interruption is only
				// logged, and the request is still sent.
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int page = 1;
			if (loadMore) {
				// For example, when pageBean reports current page 3, a pull-up requests page 4
				// with pageBean's page size.
				page = pageBean.getCurrentPage() + 1;
			}
			// The task returns as soon as the call is issued. The response is handled by
			// HotHttpCallback, which receives this task.
			MessageApi.getInstance().fetchHotMessages(TAG,page,pageBean.getPageSize(), new HotHttpCallback(this));
			return null;
		}
	}
        
}
