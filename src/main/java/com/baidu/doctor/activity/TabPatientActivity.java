/*
 * Hosts the patient list tab: a pull-to-refresh list backed by the patients list and
 * PatientListAdapter, a title bar whose right button opens AddPatientActivity, and a broadcast
 * receiver for the patient refresh action. onCreate builds the title bar and the list first.
 * loadData then registers the receiver, creates a fresh PageBean and shows the loading prompt, and
 * stopRefresh puts the list into its refreshing state last. isBottomVisible and loadData are hooks
 * that subclasses override to change the bottom bar and the startup settings. onDestroy
 * unregisters the receiver and cancels requests tagged with TAG.
 */
package com.baidu.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientListAdapter;
import com.baidu.doctordatasdk.api.PatientRequestManager;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.common.util.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TabPatientActivity extends BaseTitleActivity implements View.OnClickListener {
    static final String TAG = TabPatientActivity.class.getSimpleName();
    private final int pageSize = 20;
    public PullToRefreshListView listView;
	RelativeLayout noPatientLayout;
    PatientListAdapter adapter;
    List<PatientCell> patients;
    public PageBean pageBean;
    /**
     * Created together with the activity, so the receiver already exists when loadData registers
     * it.
     */
    public BroadcastReceiver refreshReceiver = new PatientRefreshReceiver(this);

    public PatientListAdapter getAdapter() {
		return adapter;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_patient);
        setPageName("patient_tab_activity");
        initTitleBar();
        initListView();
        loadData();
        // Starts the list's refresh, which loads the patients (PatientRefreshListener).
        stopRefresh();
    }

    public void loadData() {
        setNetworkStatusMode(1);
        doubleBackExit = true;
        IntentFilter filter = new IntentFilter("com.baidu.doctor.patientRefresh");
        // This registration is paired with the unregister in onDestroy.
        registerReceiver(refreshReceiver, filter);
        pageBean = new PageBean();
        showLoading(getResources().getString(R.string.progress_loading));
    }
    
    /**
     * Does nothing while listView is unassigned, that is, before initListView has run.
     */
    public void stopRefresh() {
        if (listView != null) {
            listView.setRefreshing(false);
        }
    }


    private void initListView() {
    	noPatientLayout = (RelativeLayout)findViewById(R.id.no_patient_layout);
    	noPatientLayout.setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.patient_list);
        // BOTH lets the user pull down from the top and up from the bottom, and both gestures go
        // to PatientRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PatientRefreshListener(this));
        // Hidden before isBottomVisible is called below, so an override can make it visible again.
        findViewById(R.id.patient_bottom_view).setVisibility(View.GONE);
        patients = new ArrayList<>();
        // isBottomVisible is called only after listView and the bottom view are set up, which is
        // what lets overrides change them.
        adapter = new PatientListAdapter(this, patients, isBottomVisible());
        listView.setAdapter(adapter);
    }

    public boolean isBottomVisible() {
        return true;
    }

    private void initTitleBar() {
        setTitle(R.string.patient_tab_title);
        getLeftButton().setVisibility(View.GONE);
        setRightButtonIcon(R.drawable.icon_add_white);
        ImageButton btnRight = getRightButton();
        btnRight.setOnClickListener(this);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) btnRight.getLayoutParams();
        // Zero margins and padding let the add icon take up the button's whole area.
        marginParams.setMargins(0, 0, 0, 0);
        btnRight.setLayoutParams(marginParams);
        btnRight.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Tools.isFastDoubleClick filters repeated taps, so a quick double tap opens
        // AddPatientActivity only once.
        if (!Tools.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_right:
                    startActivity(new Intent(this, AddPatientActivity.class));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // ignoring that error lets the request cancellation and super.onDestroy still run.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (IllegalArgumentException e) {

        }
        PatientRequestManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }

}
