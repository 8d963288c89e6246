/*
 * First step of the claim flow. The user enters a name, the next button requests an id for it, and
 * submitInfo requests doctor info for that name and the stored coordinates. onNextStep then asks
 * the host to open either the work-info step or the claim-doctor list. The host, cast to
 * PersonInfoListener in onAttach, receives those navigation calls and the protocol link. The hint,
 * name-watcher, id and info callback objects are each built with this fragment.
 * LifecycleStatManager is started and stopped along with the fragment's lifecycle.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.update.ClientUpdateManager;
import com.baidu.doctor.util.LifecycleStatManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

public class PersonalInofoFragment extends BaseFragment {

	private Button nextButton;

	private EditText nameEditText;

	protected boolean hasName = false;

	protected boolean hasAddress = false;

	/**
	 * Read only by updateNextButton, so setting it has no visible effect until that method runs.
	 */
	protected boolean canNext = false;

	protected boolean isSubmitting = false;

	protected boolean isLoaded = false;

	/**
	 * Empty by default. Both coordinates are sent by submitInfo and forwarded to the claim-doctor
	 * list.
	 */
	public String latitude = ""; // 纬度

	public String longitude = ""; // 经度

	PersonInfoListener callback;

	public String hintText = "";

	public String doctorId = "";

	public String keyName = "";

	String pendingId = "";

	View rootView = null;
	
	/**
	 * Set true when the view is created and on resume, and false on pause. onActivityCreated runs
	 * the update check only while it is true.
	 */
	private Boolean isResumed = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_info_layout, container,
				false);
		initViews(rootView);
		// Because onCreateView comes before onActivityCreated, setting this here makes the first
		// creation run the update check.
		isResumed = true;
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LifecycleStatManager.getInstance().start();
		requestFirstHint();
		if (isResumed) {
			ClientUpdateManager.getInstance().checkUpdate(true, null);
		}
	}

	private void requestFirstHint() {
		// The reply is handled by WorkInfoUploadCallback, which holds this fragment.
		DoctorDataManager.getInstance().requestHint("firstHint", "2", new WorkInfoUploadCallback(this));
	}

	private void initViews(View rootView2) {
		nameEditText = (EditText) rootView2.findViewById(R.id.editext_name);
		nextButton = ((Button) rootView2.findViewById(R.id.btn_gonext));
		// The fragment itself handles clicks for both the next button and the protocol link, and
		// onClick dispatches them by view id.
		nextButton.setOnClickListener(this);
		addNameWatcher();

		((TextView) rootView2.findViewById(R.id.protical))
				.setOnClickListener(this);
	}

	private void addNameWatcher() {
		nameEditText.addTextChangedListener(new SuggestionCallback(this));
	}

	/**
	 * Clickable state, enabled state, background and text colour switch together, so the button
	 * never looks active while it is disabled.
	 */
	public void updateNextButton() {
		if (canNext) {
			nextButton.setClickable(true);
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.button2_a_88);
			nextButton.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			nextButton.setClickable(false);
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.button2_b_88);
			nextButton.setTextColor(Color.parseColor("#7f8990"));
		}
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		try {
			callback = (PersonInfoListener) act;
		} catch (Exception e) {
			throw new ClassCastException(act.toString()
					+ " must implement onProticalPressed");
		}
	}

	@Override
	// 继续，协议等onclick
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gonext:
			StatService.onEvent(getActivity(),
					"claim_fillinpersonal_nextbtn", "default", 1);
			// With no network only a toast appears and no request is sent.
			if (!Tools.isNetworkAvailable()) {
				ToastUtil.getInstance().showRes(R.string.net_error);
			} else {
				// Any progress still showing is dismissed before a new one can be opened.
				if (isProgressShowing()) {
					dismissProgress();
				}
				// Only a name accepted by Tools.isValidName is sent. Anything else, including an
				// empty field, gets a toast.
				if (Tools.isValidName(nameEditText.getText().toString())) {
					showProgress(getResources().getString(R.string.progress_upload));
					requestId(nameEditText.getText().toString());
				} else {
					ToastUtil.getInstance().show("请填写中文姓名");
				}
			}
			break;

		case R.id.protical:
			callback.openUserProtocol();
			break;

		default:
			break;
		}
	}

	private void requestId(String text) {
		DoctorDataManager.getInstance().requestDoctorId("getID", text, new WorkPhoneListener(this));
	}

	/**
	 * The name is read from the field again rather than from a saved copy, so edits made after
	 * requestId change what is sent. The id goes only to the callback, not into the request.
	 */
	protected void submitInfo(String id) {
		DoctorDataManager.getInstance().requestDoctorInfo("idForInfo", nameEditText.getText().toString(),
				longitude, latitude, "info",
				new SuggestionItemClickListener(this, id));
	}

	/**
	 * A nextId of 0 opens work info with the id and name, and 1 opens the claim-doctor list with
	 * the name, coordinates and id. Any other value does nothing. The longitude is stored under
	 * the key "longtitude" exactly as spelled, so receivers must read that key.
	 */
	final void onNextStep(int nextId, String id) {
		if (nextId == 0) {
			Bundle args = new Bundle();
			args.putString("id", id);
			args.putString("DoctorName", nameEditText.getText().toString());
			callback.openWorkInfo(args);
		} else if (nextId == 1) {
			Bundle args = new Bundle();
			args.putString("keyname", nameEditText.getText().toString());
			args.putString("latitude", latitude);
			args.putString("longtitude", longitude);
			args.putString("id", id);
			callback.openClaimDoctorList(args);
		}
	}

	/**
	 * The stat manager is stopped in onPause, onStop and onDestroy. It is started in
	 * onActivityCreated and onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LifecycleStatManager.getInstance().stop();
		// Cleared so that an onActivityCreated following a pause without a resume skips the update
		// check.
		isResumed = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		LifecycleStatManager.getInstance().stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LifecycleStatManager.getInstance().stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		LifecycleStatManager.getInstance().start();
		isResumed = true;
	}
}
