/*
 * Failed-verification screen inside ClaimDoctorVerifyActivity. It shows the audit message or a
 * default reason, a link to modify the submitted data and a button to invite colleagues. onAttach
 * keeps the host as both ClaimDoctorVerifyActivity and VerifyResultListener. onActivityCreated
 * binds the views, builds the reason, shows the fail state and puts touch listeners on the outer
 * and inner scroll views. The modify link fetches the verify detail, and the reply goes to
 * ModifyRequestCallback.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ClaimDoctorVerifyActivity;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

public class VerifyFailFragment extends BaseFragment {

	VerifyResultListener callback;

	private ClaimDoctorVerifyActivity activity = null;

	View rootView = null;

	private RelativeLayout failLayout;

	private TextView failedUpperText;

	private LinearLayout failedMiddleLayout;

	private TextView countStartText;

	private Button ylyButton;

	private TextView failReasonText;
	
	/**
	 * showFailState fills the reason text only when this is true, and onActivityCreated sets it
	 * before calling showFailState.
	 */
	private boolean reasonReady = false;

	/**
	 * Holds HTML that is rendered with Html.fromHtml.
	 */
	private String failReason = "";

	/**
	 * The simple class name, used as the request tag in requestModify.
	 */
	private static final String TAG = VerifyFailFragment.class
			.getSimpleName();

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		try {
			activity = (ClaimDoctorVerifyActivity) act;
			callback = (VerifyResultListener) act;
		} catch (Exception e) {
			throw new ClassCastException(act.toString()
					+ " must implement onVerifyFailFragment");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_verify_fail_layout,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		reasonReady = true;
		// Falls back to the verify_fail_reason string when the host or its audit state is null. If
		// getMsg() itself returns null, the concatenation below gives "null<br> ".
		if(activity != null && activity.getUserStateAudit() != null){
			failReason = activity.getUserStateAudit().getMsg();
		} else {
			failReason = getResources().getString(R.string.verify_fail_reason);
		}
		// The trailing <br> becomes a line break after the reason once Html.fromHtml renders it.
		failReason = failReason + "<br> ";
		showFailState();
		((ScrollView) rootView.findViewById(R.id.verify_scroll))
				.setOnTouchListener(new ScrollTouchListener(this));
		((ScrollView) rootView.findViewById(R.id.verify_scroll_child))
				.setOnTouchListener(new ChildScrollTouchListener(this));
	}

	private void initViews() {
		failLayout = (RelativeLayout) rootView
				.findViewById(R.id.verify_fail_layout);
		failedUpperText = (TextView) rootView.findViewById(R.id.failed_upper);
		failedMiddleLayout = (LinearLayout) rootView
				.findViewById(R.id.fail_middle);
		countStartText = (TextView) rootView.findViewById(R.id.count_start);
		// Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces all flags with 8, and
		// setAntiAlias then adds 1, so the flags end as 9: an underlined, smoothed link.
		countStartText.getPaint().setFlags(8);
		countStartText.getPaint().setAntiAlias(true);
		countStartText.setOnClickListener(this);

		ylyButton = (Button) rootView.findViewById(R.id.yly_btn);
		ylyButton.setOnClickListener(this);

		failReasonText = (TextView) rootView.findViewById(R.id.fail_reason);

	}

	private void showFailState() {
		countStartText.setText("修改资料");
		failLayout.setVisibility(View.VISIBLE);
		failedUpperText.setVisibility(View.VISIBLE);
		failedMiddleLayout.setVisibility(View.VISIBLE);
		((ClaimDoctorVerifyActivity) getActivity()).getRefreshButton().setVisibility(
				View.GONE);
		if (reasonReady) {
			failReasonText.setText(Html.fromHtml(failReason));
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: network first, then the fast double-click guard, then dispatch by
		// view. The modify link acts only while its text still equals the label set in
		// showFailState.
		if (!Tools.isNetworkAvailable()) {
			ToastUtil.getInstance().showRes(R.string.net_error);
		} else {
			if (!Tools.isFastDoubleClick()) {
				if (v == countStartText) {
					if (countStartText.getText().toString().equals("修改资料")) {
						StatService.onEvent(activity,
								"claim_verify_improve", "default", 1);
						// A loading progress is shown before the detail request is sent.
						showProgress(getResources().getString(
								R.string.progress_loading));
						requestModify();
					}
				} else if (v == ylyButton) {
					callback.inviteColleagues();
				}
			}
		}
	}

	private void requestModify() {
		// TAG is passed as the request tag; the data submitted before comes back to be modified.
		DoctorApi.getInstance().requestVerifyDetail(TAG, new ModifyRequestCallback(this));
	}
}
