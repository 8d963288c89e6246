/*
 * Passed-verification screen inside ClaimDoctorVerifyActivity, leading the user on to the work
 * platform. On creation it binds the views, hides the host's refresh button, shows progress while
 * requesting the success hint through SuccessHintCallback, and makes the pass layout visible. The
 * platform button fetches the doctor status, with the reply going to WorkPlatformCallback.
 * requestVerifyStatus separately fetches good-at data into VerifyStatusCallback.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.doctordatasdk.api.DoctorService;
import com.baidu.doctordatasdk.api.DoctorStatusApi;
import com.baidu.mobstat.StatService;

public class VerifyPassFragment extends BaseFragment {

	VerifyActionListener callback;

	private View rootView = null;

	private ClaimDoctorVerifyActivity activity = null;

	private RelativeLayout passLayout;

	private RelativeLayout passLayoutCopy;

	private Button toPlatformButton;

	TextView passMiddleText;

	private static final String TAG = VerifyPassFragment.class.getSimpleName();

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		try {
			activity = (ClaimDoctorVerifyActivity) act;
			callback = (VerifyActionListener) act;
		} catch (Exception e) {
			throw new ClassCastException(act.toString()
					+ " must implement onVerifyPassFragment");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_verify_pass_layout,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// showPassState runs right after the hint request is sent, not when its reply arrives, so
		// the pass layout appears while loading is still shown.
		showProgress(R.string.progress_loading);
		requestSuccessHint();
		showPassState();
	}

	private void initViews() {
		passLayout = (RelativeLayout) rootView
				.findViewById(R.id.verify_pass_layout);
		// Looked up with the same id as passLayout, so both fields refer to the same view.
		passLayoutCopy = (RelativeLayout) rootView
				.findViewById(R.id.verify_pass_layout);
		passMiddleText = (TextView) rootView.findViewById(R.id.pass_middle);
		toPlatformButton = (Button) rootView.findViewById(R.id.count_start);
		toPlatformButton.setOnClickListener(this);
		// INVISIBLE hides the host's refresh button but keeps its space in the host's layout.
		activity.getRefreshButton().setVisibility(View.INVISIBLE);
	}

	private void requestSuccessHint() {
		DoctorDataManager.getInstance().requestHint("succesHint", "3", new SuccessHintCallback(this));
	}

	final void showPassState() {
		toPlatformButton.setText("进工作台开通预约");
		passLayout.setVisibility(View.VISIBLE);
		passLayoutCopy.setVisibility(View.VISIBLE);
		passMiddleText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Acts only when the button label equals the verify_toplatform string, so the literal set
		// in showPassState must match that resource for the request to run.
		if (v == toPlatformButton) {
			if (toPlatformButton.getText().toString()
					.equals(getResources().getString(R.string.verify_toplatform))) {
				StatService.onEvent(activity, "claim_verify_workplatform",
						"default", 1);
				showProgress(getResources().getString(R.string.progress_loading));
				requestWorkPlatform();
			}
		}
	}

	private void requestWorkPlatform() {
		// Sent with a null tag.
		DoctorStatusApi.getInstance().fetchStatus(null, new WorkPlatformCallback(this));
	}

	/**
	 * Requests the good-at labels to set, with TAG as the tag and an empty source.
	 */
	final void requestVerifyStatus() {
		DoctorService.getInstance().fetchGoodAt(TAG, "", new VerifyStatusCallback(this));
	}
}
