/*
 * Shows the user's message list with the same pull-to-refresh paging, but the rows live in
 * activity.messageList, a MessageListModel held by the host MessageActivity. onAttach keeps the
 * host. onActivityCreated gives the host a fresh model, binds the adapter to that model's list and
 * registers messageListener, then refreshes. handleResponse inserts each returned message into the
 * model. onStop cancels requests made with TAG, and onDestroy removes the listener.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MessageActivity;
import com.baidu.doctor.adapter.MessageListAdapter;
import com.baidu.doctor.models.MessageListModel;
import com.baidu.doctordatasdk.api.MessageApi;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.log.ChangeListenerList;
import com.baidu.doctordatasdk.extramodel.MessageResponse;
import com.baidu.doctordatasdk.extramodel.MessageResponseItem;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MessageMsgFragment extends BaseFragment{
	/**
	 * Host activity, set in onAttach. Every use of messageList goes through it, so the fragment
	 * has to be attached to a MessageActivity.
	 */
	MessageActivity activity;
	final static String TAG = MessageMsgFragment.class.getSimpleName();
	MessageListAdapter adapter;
	PullToRefreshListView listView;
	private View rootView = null;
	RelativeLayout emptyLayout = null;
	PageBean pageBean = null;
	/**
	 * Created with the fragment, registered on the model in onActivityCreated, and removed in
	 * onDestroy.
	 */
	private ChangeListenerList.Listener messageListener = new MessageDataChangeListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_msg_layout, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pageBean = new PageBean();
		listView = (PullToRefreshListView) rootView.findViewById(R.id.msgList);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_no_message);
		emptyLayout.setVisibility(View.GONE);
		listView.setEmptyView(emptyLayout);
		listView.setOnRefreshListener(new RefreshListener());
		// Each time the view is set up, the host receives a new model, replacing any it held
		// before. The adapter keeps the list object returned here.
		activity.messageList = new MessageListModel();
		adapter = new MessageListAdapter(getActivity(), activity.messageList.getMessageList());
		listView.setAdapter(adapter);
		activity.messageList.addEventListener(messageListener);
		refresh();
	}


	public void refresh() {
		listView.setRefreshing(false);
	}
	/**
	 * Walks the response list in order and inserts each item's message into the host model. Items
	 * whose message is null are skipped, and an empty list adds nothing.
	 */
	final void handleResponse(MessageResponse response) {
		List<MessageResponseItem> messageList = response.getList();
		for (MessageResponseItem item : messageList) {
			Message message = item.getMessage();
			if (message != null) {
				activity.messageList.insert(message);
			}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		// Cancels pending MessageApi requests that were started with this fragment's TAG once the
		// fragment is no longer visible.
		MessageApi.getInstance().cancelRequests(TAG);
	}

	@Override
	public void onDestroy() {
		activity.messageList.getReloadEvent().removeListener(messageListener);
		super.onDestroy();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a MessageActivity fails here, at attach time, with a
			// ClassCastException that carries the host's description.
			this.activity = (MessageActivity) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onProticalPressed");
		}
	}
        
	final void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
		// The host model's list is cleared in place. The adapter shares that list object, so the
		// following notify shows an empty list.
		activity.messageList.getMessageList().clear();
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}
	private class RefreshListener implements
    	PullToRefreshBase.OnRefreshListener2<ListView> {
    	@Override
    	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    		// A pull down always reloads from page 1. A pull up asks for the page after the current one.
    		new MessageMsgFragment.LoadPageTask(false).execute();
    	}
    	@Override
    	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    		new MessageMsgFragment.LoadPageTask(true).execute();
    	}
	}
	class LoadPageTask extends AsyncTask<Void, Void, Void> {
		final MessageMsgFragment fragment = MessageMsgFragment.this;
		boolean loadMore = false;

		public LoadPageTask(final boolean loadMore) {
			this.loadMore = loadMore;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int page = 1;
			if (loadMore) {
				// For example, when pageBean reports current page 1, a pull-up requests page 2.
				page = pageBean.getCurrentPage() + 1;
			}
			// The response is delivered to MessageResponseCallback, built around this task. The
			// task itself returns null right after the call.
			MessageApi.getInstance().fetchMessages(TAG,page,pageBean.getPageSize(), new MessageResponseCallback(this));
			return null;
		}
	}
}
