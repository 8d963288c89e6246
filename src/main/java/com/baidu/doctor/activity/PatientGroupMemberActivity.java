/*
 * Edits one patient group: its name in a text field and its members in a list. A group id of -1
 * means a new group, so the field shows a hint and the list starts empty; otherwise both are
 * filled from the intent title and the local patient database. Add and remove both put the current
 * cells into DoctorApplication and open PatientCellActivity. The cells it returns then replace the
 * adapter contents. The right title button checks the name and sends the member patient ids to
 * PatientGroupApi.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.DrawableCenterButton;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.db.PatientGroupManager;
import com.baidu.doctordatasdk.dao.PatientCell;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupMemberActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Holds the group name that is checked and saved when the right title button is tapped.
     */
    private EditText groupNameEdit = null;
    private DrawableCenterButton addPatientButton = null;
    private DrawableCenterButton removePatientButton = null;
    private ListView memberListView = null;
    /**
     * Its cell list is the working member set that add, remove, request 1004 and save all read or
     * replace.
     */
    PatientCellAdapter memberAdapter = null;
    private String groupTitle = "";
    /**
     * -1 stands for a group not yet saved; it is also passed to saveGroup as is.
     */
    private long groupId = -1;

    /**
     * Cell whose removal is checked when request 1004 returns; it is cleared after every such
     * return.
     */
    PatientCell selectedCell = null;

    /**
     * Carries the title and group id under the "title" and "group_id" keys that onCreate reads
     * back; reqCode lets the caller match the result.
     */
    public static void launch(BaseActivity activity, String title, long groupId, int reqCode) {
        Intent intent = new Intent(activity, PatientGroupMemberActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("group_id", groupId);
        startActivitySafely(activity, intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_group_member);
        if (getIntent() != null) {
            groupTitle = getIntent().getStringExtra("title");
            // A missing extra leaves the id at -1, which makes the screen act as new-group
            // creation.
            groupId = getIntent().getLongExtra("group_id", -1);
        }
        StatsManager.getInstance().onEventWithSession(this, "group_add_group_activity");
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        // show title
        if (TextUtils.isEmpty(groupTitle)) {
            // An empty or missing title falls back to the generic add-group title.
            setTitleText(getString(R.string.patient_add_group_title));
        } else {
            setTitleText(groupTitle);
        }

        // show left
        {
            setLeftButtonIcon(R.drawable.toparrow_white);
            getLeftButton().setOnClickListener(this);
        }

        // show right
        setRightButtonText(getResources().getString(R.string.done));
        getRightTextButton().setOnClickListener(this);
    }

    private void initViews() {
        groupNameEdit = (EditText) findViewById(R.id.etGroupName);
        if (groupId != -1) {
            groupNameEdit.setText(groupTitle);

        } else {
            groupNameEdit.setHint(R.string.patientGroupName);

        }
        groupNameEdit.addTextChangedListener(new GroupNameWatcher(this));
        addPatientButton = (DrawableCenterButton) findViewById(R.id.btnAddPatient);
        removePatientButton = (DrawableCenterButton) findViewById(R.id.btnRemovePatient);
        memberListView = (ListView) findViewById(R.id.listview);
        // Item clicks on this adapter go to GroupMemberItemListener.
        memberAdapter = new PatientCellAdapter(this, PatientCellAdapter.Usage.ShowWithArrow, new GroupMemberItemListener(this));
        if (groupId != -1) {
            // Only an existing group loads stored members; a new group keeps the adapter's initial
            // cells.
            memberAdapter.setCells(PatientCellDbHelper.getInstance().findByGroupId(groupId));
        }
        memberListView.setAdapter(memberAdapter);
        addPatientButton.setOnClickListener(this);
        removePatientButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the result code check, so it runs even when the opened screen returns
        // RESULT_CANCELED.
        if (requestCode == 1004) {
            // 患者已不在该分组时，从列表中移除
            if (memberAdapter != null && selectedCell != null) {
                // The group manager is asked again rather than trusting the cell, so the row is
                // dropped only if this group id is no longer among the patient's groups.
                if (!PatientGroupManager.getInstance().getGroupIdsByPatient(selectedCell.getPatientId())
                        .contains(groupId)) {
                    List<PatientCell> cells = memberAdapter.getCells();
                    cells.remove(selectedCell);
                    memberAdapter.setCells(cells);
                    memberAdapter.notifyDataSetChanged();
                }
            }
            selectedCell = null;
        }
        // Requests 1001 and 1002 are applied only on RESULT_OK; a cancelled picker leaves the list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                if (data != null && memberAdapter != null) {

                    @SuppressWarnings("unchecked")
                    ArrayList<PatientCell> addPatients = (ArrayList<PatientCell>) data
                            .getSerializableExtra("patients_of_group");
                    // The extra holds the full new member set, not just the added patients, so it
                    // replaces the list outright.
                    memberAdapter.setCells(addPatients);
                    memberAdapter.notifyDataSetChanged();
                }
                break;
            case 1002:
                if (data != null && memberAdapter != null) {

                    @SuppressWarnings("unchecked")
                    ArrayList<PatientCell> removePatients = (ArrayList<PatientCell>) data
                            .getSerializableExtra("patients_of_group");
                    // Handled the same way as 1001: the returned list becomes the whole member
                    // set.
                    memberAdapter.setCells(removePatients);
                    memberAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Backing out reports RESULT_CANCELED and saves nothing.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.txt_right:
                if (groupNameEdit.getText().toString().length() == 0) {
                    ToastUtil.getInstance().showRes(R.string.groupNameEmpty);
                } else if (groupNameEdit.getText().toString().length() > 20) {
                    ToastUtil.getInstance().show(
                            getString(R.string.textTooLong, groupNameEdit.getText().length() - 20));
                } else {
                    List<Long> patientIds = new ArrayList<Long>();
                    // The ids are taken from whatever the adapter holds now, so earlier add,
                    // remove and 1004 updates are included.
                    for (PatientCell cell : memberAdapter.getCells()) {
                        patientIds.add(cell.getPatientId());
                    }
                    showLoading(getResources().getString(R.string.progress_loading));
                    // The loading indicator shown above stays up until GroupMemberSaveCallback
                    // handles the reply.
                    PatientGroupApi.cookieHeaders().saveGroup("savePatientGroups", groupNameEdit.getEditableText()
                            .toString(), groupId, patientIds, new GroupMemberSaveCallback(this));
                }

                break;
            case R.id.btnAddPatient:
                // The current members are stored on the application object just before launch, for
                // PatientCellActivity to start from.
                DoctorApplication.getInstance().setPatients(memberAdapter.getCells());
                PatientCellActivity.startForResult(this, PatientCellAdapter.Usage.AddPatient, 1001);
                break;
            case R.id.btnRemovePatient:
                DoctorApplication.getInstance().setPatients(memberAdapter.getCells());
                // Uses a separate request code so the result can be told apart from an add, though
                // both cases apply the returned list the same way.
                PatientCellActivity.startForResult(this, PatientCellAdapter.Usage.RemovePatient, 1002);
                break;
            default:
                break;

        }
    }

}
