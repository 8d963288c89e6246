/*
 * Shows the setting screen for one patient, identified by the "patient_list_id" extra. It lists
 * the names of the patient's groups and offers deletion. Without a valid id it shows a toast and
 * closes at once. The group row opens PatientGroupActivity under request 250. When that screen
 * returns with data, the group names are read again from PatientGroupManager. Deletion first looks
 * up the patient's cell, then asks for confirmation in a dialog.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.TextTextArrow;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.dao.PatientCell;

import java.util.List;

/**
 * 患者设置
 * 
 */
public class PatientSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextTextArrow groupTextArrow;
    /**
     * 0 is the "no patient" value: both a missing bundle and a missing key leave it at 0.
     */
    private long patientListId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_setting);
        StatsManager.getInstance().onEventWithSession(this, "im_patient_setting_activity");
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        // show title
        setTitle(R.string.patient_setting_title);
        // show left
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientListId = bundle.getLong("patient_list_id", 0);
        }
        if (patientListId == 0) {
            ToastUtil.getInstance().showRes(R.string.patient_fail_tips);
            // Returns without wiring any view, so groupTextArrow stays null on this path.
            finish();
        } else {
            ((Button) findViewById(R.id.delete_patient_btn)).setOnClickListener(this);

            groupTextArrow = (TextTextArrow) findViewById(R.id.patient_group_text);
            groupTextArrow.setOnClickListener(this);
            String groupNull = getResources().getString(R.string.patient_group_null);
            String groupStr = joinGroupNames();
            // A patient in no groups gets the placeholder text instead of an empty row.
            groupTextArrow.setMiddleText(!TextUtils.isEmpty(groupStr) ? groupStr : groupNull);

        }

    }

    /**
     * Joins names with commas and no spaces, e.g. ["A","B","C"] gives "A,B,C"; one name has no
     * comma and an empty list gives "".
     */
    private String joinGroupNames() {
        List<String> groupNames = PatientGroupManager.getInstance().getGroupNamesByPatient(patientListId);
        StringBuilder groupBuilder = new StringBuilder();

        int size = groupNames.size();
        for (int index = 0; index < size; index++) {
            groupBuilder.append(groupNames.get(index));
            // Adds a comma only between items, never after the last one.
            if (index + 1 < size) {
                groupBuilder.append(",");
            }
        }
        return groupBuilder.toString();
    }

    private void confirmDeletePatient() {
        PatientCell cell = PatientCellDbHelper.getInstance().findByPatientId(patientListId);
        // A patient missing from the local cell table gets an error toast and no dialog.
        if (cell == null) {
            ToastUtil.getInstance().showRes(R.string.chat_delete_patient_error);
            return;
        }
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setTitle(getString(R.string.deletePatient, cell.getName()));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setOkText(getString(R.string.ok));
        // The listener gets the dialog and the cell, so the delete step runs only when the dialog
        // is confirmed.
        dialog.setListener(new PatientDeleteConfirmListener(this, dialog, cell));
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.delete_patient_btn:
                confirmDeletePatient();
                break;
            case R.id.patient_group_text:
                Intent groupIntent = new Intent(PatientSettingActivity.this, PatientGroupActivity.class);
                Bundle groupBundle = new Bundle();
                groupBundle.putLong("patient_list_id", patientListId);
                // Tells PatientGroupActivity which screen opened it; the same value is used as the
                // request code.
                groupBundle.putInt("activity_from", 250);
                groupIntent.putExtras(groupBundle);
                startActivityForResult(groupIntent, 250);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result that carries an intent triggers the refresh; a null intent leaves the old
        // group text.
        if (data != null) {
            String groupStr;
            String groupNull = getResources().getString(R.string.patient_group_null);
            switch (requestCode) {
                case 250:
                    // Group names come from PatientGroupManager again, not from the returned
                    // intent.
                    groupStr = joinGroupNames();
                    groupTextArrow.setMiddleText(!TextUtils.isEmpty(groupStr) ? groupStr : groupNull);
                    break;
                default:
                    break;
            }
        }
    }

}
