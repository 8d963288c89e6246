/*
 * Reuses the patient tab screen as a picker that reports back to its caller. The base onCreate
 * calls isBottomVisible while it builds the list adapter, and this override uses that call to show
 * the bottom submit bar, hide the base add button, give the left button a close action and read
 * the caller's extras. The submit button starts disabled until setSubmitEnabled turns it on.
 * finishWithResult closes the screen with the code that was passed in as activity_from.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientRequestManager;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.common.util.Tools;

public class PatientSelectListActivity extends TabPatientActivity {
    static final String TAG = PatientSelectListActivity.class.getSimpleName();
    private final int pageSize2 = 20;
    private Button submitButton;
    private final int pageIndex = 0;
    String sourceKey;

    /**
     * Runs inside the base initListView, after listView is assigned and after the base has hidden
     * patient_bottom_view, so the list can be resized here and the bottom bar shown again. The
     * false returned here is what the adapter receives as its third argument.
     */
    @Override
    public boolean isBottomVisible() {
        getRightButton().setVisibility(View.GONE);
        doubleBackExit = false;
        findViewById(R.id.patient_bottom_view).setVisibility(View.VISIBLE);
        initTitleBar();
        submitButton = (Button) findViewById(R.id.patient_bottom_btn);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        getLeftButton().setVisibility(View.VISIBLE);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new CloseClickListener(this));
        Bundle bundle = getIntent().getExtras();
        sourceKey = bundle.getString("string", "");
        // A missing activity_from leaves -1, which equals Activity.RESULT_OK.
        resultCode = bundle.getInt("activity_from", -1);
        return false;
    }

    private void initTitleBar() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Reserves 60 dp below the list, where the bottom bar is shown.
        params.setMargins(0, 0, 0, Tools.dpToPx(this, 60));
        listView.setLayoutParams(params);
    }

    private int resultCode = -1;

    final void finishWithResult() {
        ToastUtil.getInstance().showRes(R.string.remind_send_ok);
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Unlike the base version, this leaves doubleBackExit as set in isBottomVisible. The receiver is
     * unregistered by the base onDestroy through super.
     */
    @Override
    public void loadData() {
        setNetworkStatusMode(1);
        IntentFilter filter = new IntentFilter("com.baidu.doctor.patientRefresh");
        registerReceiver(refreshReceiver, filter);
        pageBean = new PageBean();
        showLoading(getResources().getString(R.string.progress_loading));
    }

    /**
     * The base onDestroy, reached through super, cancels requests under TabPatientActivity's own
     * TAG, so requests under both tags are cancelled.
     */
    @Override
    protected void onDestroy() {
        PatientRequestManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
