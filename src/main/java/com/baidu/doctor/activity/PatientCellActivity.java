/*
 * Shows a list of patient cells in a mode the caller picks through "usage_show": choosing patients
 * to add to a group, choosing ones to remove, or plain viewing. The current group members arrive
 * through the application object. In add mode the list shows all database patients minus those
 * members; in the other modes it shows the members themselves. The done button builds the new
 * member list and returns it under "patients_of_group", and returning from a patient detail page
 * rebuilds the list from the database. Two broadcast receivers are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientCellAdapter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.db.PatientCellDbHelper;
import com.baidu.doctordatasdk.log.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PatientCellActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Stays Unknown when there is no intent, and initTitleBar also turns a missing extra into
     * Unknown. Unknown behaves like ShowWithArrow except that it gets no long-click listener.
     */
    PatientCellAdapter.Usage usage = PatientCellAdapter.Usage.Unknown;
    PullToRefreshListView listView = null;
    PatientCellAdapter cellAdapter = null;
    /**
     * Members of the group being edited; onCreate replaces it with the list from the application
     * object, which can be null.
     */
    List<PatientCell> patients = new ArrayList<PatientCell>();
    private BroadcastReceiver newInfoReceiver = new NewInfoReceiver(this);
    private BroadcastReceiver patientUpdatedReceiver = new PatientListReceiver(this);

    /**
     * The usage travels as a Serializable extra and is read back in onCreate under the same key.
     */
    public static void startForResult(BaseActivity activity, PatientCellAdapter.Usage usage,
            int requestCode) {
        Intent intent = new Intent(activity, PatientCellActivity.class);
        intent.putExtra("usage_show", usage);
        startActivitySafely(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_cell);
        Intent intent = getIntent();
        if (intent != null) {
            usage = (PatientCellAdapter.Usage) intent
                    .getSerializableExtra("usage_show");
            // The list is handed over through the application object and cleared right away, so a
            // later open does not reuse it. It may be null; the AddPatient branch in initViews
            // checks for that.
            patients = DoctorApplication.getInstance().getPatients();
            DoctorApplication.getInstance().setPatients(null);
        }
        initTitleBar();
        initViews();
        final IntentFilter iF = new IntentFilter("com.baidu.doctor.newInfo");
        // Each receiver gets this activity in its constructor and listens for one custom action
        // string.
        registerReceiver(newInfoReceiver, iF);
        final IntentFilter updatedFilter = new IntentFilter("com.baidu.doctor.patientUpdated");
        registerReceiver(patientUpdatedReceiver, updatedFilter);

    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(newInfoReceiver);
            unregisterReceiver(patientUpdatedReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initTitleBar() {
        if (usage == null) {
            usage = PatientCellAdapter.Usage.Unknown;
        }
        String headerTitle = "";
        switch (usage) {
            // The edit modes get text buttons on both sides: the left one leads to RESULT_CANCELED
            // and the right one to the done branch in onClick.
            case AddPatient:
                headerTitle = getString(R.string.addPatient);
                setLeftButtonText(getString(R.string.cancel));
                getLeftTextButton().setOnClickListener(this);
                setRightButtonText(getResources().getString(R.string.done));
                getRightTextButton().setOnClickListener(this);
                break;
            case RemovePatient:
                headerTitle = getString(R.string.removePatient);
                setLeftButtonText(getString(R.string.cancel));
                getLeftTextButton().setOnClickListener(this);
                setRightButtonText(getResources().getString(R.string.done));
                getRightTextButton().setOnClickListener(this);
                break;
            // The viewing modes hide the right button and use the back arrow, whose click only
            // finishes.
            case ShowWithArrow:
                headerTitle = getString(R.string.patientCellList);
                getRightTextButton().setVisibility(View.INVISIBLE);
                setLeftButtonIcon(R.drawable.toparrow_white);
                getLeftButton().setOnClickListener(this);
                break;
            default:
                headerTitle = getString(R.string.patientCellList);
                getRightTextButton().setVisibility(View.INVISIBLE);
                setLeftButtonIcon(R.drawable.toparrow_white);
                getLeftButton().setOnClickListener(this);
                break;
        }
        setTitleText(headerTitle);
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        cellAdapter = new PatientCellAdapter(this, usage,
                new PatientCellItemClickListener(this));
        // In add mode only patients not yet in the group can be chosen, with removeAll matching
        // cells through PatientCell.equals. For example, database A, B, C minus group A, B leaves
        // C.
        if (usage == PatientCellAdapter.Usage.AddPatient) {
            List<PatientCell> list = PatientCellDbHelper.getInstance().loadAll();
            if (patients != null && patients.size() > 0) {
                list.removeAll(patients);
            }
            cellAdapter.setCells(list);
        } else {
            // Remove and view modes show the group members themselves, and that list may be null
            // here.
            cellAdapter.setCells(patients);
        }
        TextView emptyView = (TextView) findViewById(R.id.tvEmpry);
        listView.setEmptyView(emptyView);
        listView.setAdapter(cellAdapter);
        // Long clicks are wired only in ShowWithArrow mode, on the inner ListView of the
        // pull-to-refresh wrapper.
        if (usage == PatientCellAdapter.Usage.ShowWithArrow) {
            ((ListView) listView.getRefreshableView())
                    .setOnItemLongClickListener(new PatientCellLongClickListener(this));
        }
        final PatientListRefreshListener PRL = new PatientListRefreshListener(this);
        listView.setOnRefreshListener(PRL);
    }

    public void openPatientDetail(PatientCell cell) {
        // A null cell shows a toast and opens nothing.
        if (cell == null) {
            ToastUtil.getInstance().show(
                    getResources().getString(R.string.chat_medical_record_error));
            return;
        }
        Intent intent = new Intent(this, PatientDetailActivity.class);
        Bundle bundle = new Bundle();
        // 207 marks the source for the detail page and is also the request code matched in
        // onActivityResult.
        bundle.putInt("activity_from", 207);
        bundle.putString("patient_list_cell_name", cell.getName());
        // Age and gender are sent as strings built with String.valueOf, while the id stays a long.
        bundle.putString("patient_list_cell_age", String.valueOf(cell.getAge()));
        bundle.putString("patient_list_cell_gender", String.valueOf(cell.getGender()));
        bundle.putLong("patient_list_id", cell.getPatientId());
        intent.putExtras(bundle);
        startActivityForResult(intent, 207);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow of the viewing modes; finish() then sets RESULT_OK in ShowWithArrow
            // mode.
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_left:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.txt_right: {
                Intent intent = new Intent();
                // In add mode, a group of A, B with C selected gives A, B, C, and the combined
                // list is then passed to StringUtils.removeDuplicates. A new list is started when
                // the application object supplied none.
                if (usage == PatientCellAdapter.Usage.AddPatient) {
                    if (patients == null) {
                        patients = new ArrayList<PatientCell>();
                    }
                    patients.addAll(cellAdapter.getSelectedCells());
                    StringUtils.removeDuplicates(patients);
                } else if (usage == PatientCellAdapter.Usage.RemovePatient) {
                    if (patients != null) {
                        patients.removeAll(cellAdapter.getSelectedCells());
                        StringUtils.removeDuplicates(patients);
                    }
                }
                // In other modes the members go back unchanged. The cast needs the list to be
                // Serializable, as an ArrayList is.
                intent.putExtra("patients_of_group", (Serializable) patients);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish in ShowWithArrow mode, including the back arrow, reports RESULT_OK without
        // data.
        if (usage == PatientCellAdapter.Usage.ShowWithArrow) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail page that closes without a result intent changes nothing here.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 207: {
                // Add mode recomputes the database minus the group, so a patient added to or
                // removed from the database while the detail page was open shows up or disappears.
                if (usage == PatientCellAdapter.Usage.AddPatient) {
                    List<PatientCell> list = PatientCellDbHelper.getInstance().loadAll();
                    if (patients != null) {
                        list.removeAll(patients);
                    }
                    cellAdapter.setCells(list);
                } else {
                    // Other modes drop members whose id is no longer found in the database, using
                    // the iterator's remove so entries can be deleted while the list is walked.
                    if (patients != null) {
                        Iterator<PatientCell> iterable = patients.iterator();
                        while (iterable.hasNext()) {
                            final PatientCell patientCell = iterable.next();
                            if (PatientCellDbHelper.getInstance()
                                    .findByPatientId(patientCell.getPatientId()) == null) {
                                iterable.remove();
                            }
                        }
                    }
                    cellAdapter.setCells(patients);
                }
                cellAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
