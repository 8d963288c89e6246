/*
 * Submitted-and-pending screen inside ClaimDoctorVerifyActivity. It has a link to view the
 * submitted data and a button to invite colleagues, and both route to the host as
 * ShareActionListener. On creation it binds the views, shows progress while requesting the submit
 * hint through SubmitHintCallback, and displays the pending state right away. If the fragment is
 * no longer added when showSubmitState runs, the host activity is finished instead of the tips
 * being filled.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

public class VerifySubmitFragment extends BaseFragment {

	ClaimDoctorVerifyActivity activity;

	private ShareActionListener callback;

	private TextView successText;

	private Button ylyButton;

	private TextView countStartText;

	private LinearLayout middleLayout;

	View rootView = null;

	/**
	 * The simple class name, kept as a tag.
	 */
	private static final String TAG = VerifySubmitFragment.class
			.getSimpleName();

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		try {
			activity = (ClaimDoctorVerifyActivity) act;
			callback = (ShareActionListener) act;
		} catch (Exception e) {
			throw new ClassCastException(act.toString()
					+ " must implement onVerifySubmitFragment");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_verify_submit_layout,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		showProgress(R.string.progress_loading);
		requestSubmitHint();
		// Runs right after the hint request is sent, so the pending state shows before the hint
		// reply arrives.
		showSubmitState();
	}

	private void requestSubmitHint() {
		DoctorDataManager.getInstance().requestHint("submitSuccesHint", "5", new SubmitHintCallback(this));
	}

	private void initViews() {
		successText = (TextView) rootView
				.findViewById(R.id.verify_submit_success);
		middleLayout = (LinearLayout) rootView
				.findViewById(R.id.verify_submit_middle);
		countStartText = (TextView) rootView.findViewById(R.id.count_start);
		// Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the view-data link is underlined, and
		// anti-aliasing is then added on top.
		countStartText.getPaint().setFlags(8);
		countStartText.getPaint().setAntiAlias(true);
		countStartText.setOnClickListener(this);
		ylyButton = (Button) rootView.findViewById(R.id.yly_btn);
		ylyButton.setOnClickListener(this);

	}

	/**
	 * isAdded() guards the getResources() call, which throws IllegalStateException on a fragment
	 * that is not attached. When the fragment is detached, a non-null host is finished instead and
	 * a debug line is logged.
	 */
	final void showSubmitState() {
		countStartText.setText("查看已经提交的资料");
		successText.setVisibility(View.VISIBLE);
		middleLayout.setVisibility(View.VISIBLE);
		if(isAdded()){
			((TextView) rootView.findViewById(R.id.verifying_tips_local))
			.setText(Html.fromHtml(getResources().getString(
					R.string.verify_data_isverify)));
		} else {
			if(activity != null){
				activity.finish();
			}
			Logger.debug("dht", "VerifySubmitFragment is not added");
		}
	}

	@Override
	public void onClick(View v) {
		// The network check comes first, then the fast double-click guard, then dispatch by the
		// clicked view.
		if (!Tools.isNetworkAvailable()) {
			ToastUtil.getInstance().showRes(R.string.net_error);
		} else {
			if (!Tools.isFastDoubleClick()) {
				if (v == countStartText) {
					// Acts only while the label still equals the one set in showSubmitState.
					if (countStartText.getText().toString()
							.equals("查看已经提交的资料")) {
						StatService.onEvent(activity, "claim_verify_checkSubmited", "default", 1);
						callback.openVerifyDetail();
					}
				} else if (v == ylyButton) {
					callback.inviteColleagues();
				}
			}
		}
	}
}
