/*
 * Shows the doctor's patient groups in a list, with a footer row that counts every stored patient,
 * and keeps both up to date. Groups and the count are reloaded from local storage in onResume and
 * after a child activity returns RESULT_OK. Two broadcast receivers are registered in onCreate and
 * unregistered in onDestroy, for the new-info and patient-updated actions. The footer's red dot
 * starts from an intent extra, and row clicks, long clicks and footer clicks go to separate
 * listener classes that are given this activity.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientGroupManagerAdapter;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;

import java.util.List;

public class PatientGroupManagerActivity extends BaseTitleActivity implements View.OnClickListener
{
	ListView patientGroupListView;
	PatientGroupManagerAdapter adapter;
	TextView totalCountText = null;
	ImageView redDotView = null;
	private int redDotVisibility = View.GONE;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_group_manager);

		if (getIntent() != null)
		{
			// The extra carries a View visibility constant, GONE by default, which initViews
			// applies to the footer's red dot.
			redDotVisibility = getIntent().getIntExtra("com.baidu.doctor.newInfo", View.GONE);
		}

		StatsManager.getInstance().onEventWithSession(this, "group_my_patient_activity");

		initTitleBar();
		initViews();

		IntentFilter newFilter = new IntentFilter("com.baidu.doctor.newInfo");
		// The receivers are field initialisers, so they already exist here; each registration is
		// paired with an unregister in onDestroy.
		registerReceiver(newInfoReceiver, newFilter);

		IntentFilter patientFilter = new IntentFilter("com.baidu.doctor.patientUpdated");
		registerReceiver(patientUpdatedReceiver, patientFilter);
	}

	@Override
	protected void onDestroy()
	{
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; catching it lets super.onDestroy still run.
		try
		{
			unregisterReceiver(newInfoReceiver);
			unregisterReceiver(patientUpdatedReceiver);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}

		super.onDestroy();
	}

	private void initTitleBar()
	{
		setTitleText(getResources().getString(R.string.myPatients));
		setLeftButtonIcon(R.drawable.toparrow_white);
		getLeftButton().setOnClickListener(this);
		setRightButtonIcon(R.drawable.selector_btn_add);
		getRightButton().setOnClickListener(this);
		// Margins and padding of the right button are cleared, and the changed layout params are
		// set back so they take effect.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getRightButton().getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		getRightButton().setLayoutParams(lp);
		getRightButton().setPadding(0, 0, 0, 0);
	}

	private void initViews()
	{
		patientGroupListView = (ListView) findViewById(R.id.patientGroupListView);
		List<PatientGroup> patientGroups = PatientGroupManager.getInstance().loadAll();

		adapter = new PatientGroupManagerAdapter(this, false, true);
		adapter.setPatientGroups(patientGroups);
		View footer = LayoutInflater.from(PatientGroupManagerActivity.this).inflate(
				R.layout.listview_group_manage_footer, null);

		totalCountText = (TextView) footer.findViewById(R.id.tv);
		// The footer count is the number of all stored patient cells, for example "…（12）" for 12
		// rows.
		totalCountText.setText(String.format(getString(R.string.allPatients) + "（%1$s）", PatientCellDbHelper
				.getInstance().loadAll().size()));

		redDotView = (ImageView) footer.findViewById(R.id.ivRedDot);
		redDotView.setVisibility(redDotVisibility);

		footer.setOnClickListener(new AllPatientsClickListener(this));

		// The footer is added before setAdapter, the order that older ListView versions require.
		patientGroupListView.addFooterView(footer);
		patientGroupListView.setAdapter(adapter);

		patientGroupListView.setOnItemLongClickListener(new GroupLongClickListener(this));
		patientGroupListView.setOnItemClickListener(new GroupItemClickListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The count and the groups are reloaded every time the screen comes back to the
		// foreground, so changes made on other screens show up.
		if (null != totalCountText)
		{
			totalCountText.setText(String.format(getString(R.string.allPatients) + "（%1$s）", PatientCellDbHelper
					.getInstance().loadAll().size()));
		}

		if (null != adapter)
		{
			List<PatientGroup> patientGroups = PatientGroupManager.getInstance().loadAll();
			adapter.setPatientGroups(patientGroups);
			adapter.notifyDataSetChanged();
		}
	}

	/** 
	 * 【按钮监听】
	 */
	@Override
	public void onClick(View ev)
	{
		switch (ev.getId())
		{
		case R.id.btn_left:
		{
			Intent intent = new Intent();
			if (null != getIntent().getExtras())
			{
				// The caller's "activity_from" value is passed back as the result code; without
				// extras no result is set.
				setResult(getIntent().getExtras().getInt("activity_from", -1), intent);
			}

			finish();
		}
			break;
		case R.id.btn_right:
			// Started with request code 1000; a RESULT_OK return leads to the reload in
			// onActivityResult.
			PatientGroupMemberActivity.launch(this, null, -1L, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers the reload, and requestCode is not checked.
		if (resultCode == RESULT_OK)
		{
			List<PatientGroup> patientGroups = PatientGroupManager.getInstance().loadAll();
			adapter.setPatientGroups(patientGroups);
			adapter.notifyDataSetChanged();
			totalCountText.setText(String.format(getString(R.string.allPatients) + "（%1$s）", PatientCellDbHelper
					.getInstance().loadAll().size()));
		}
	}

	/**
	 * Created with the activity, before onCreate registers it.
	 */
	private BroadcastReceiver newInfoReceiver = new NewInfoReminderReceiver(this);

	private BroadcastReceiver patientUpdatedReceiver = new UnreadReminderReceiver(this);
}
