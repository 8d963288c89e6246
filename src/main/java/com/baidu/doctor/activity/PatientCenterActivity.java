/*
 * Lists patients in a pull-to-refresh list and keeps a selection of patient ids in selectedIds.
 * The list adapter is given this activity, and the public selectPatient, deselectPatient,
 * isSelected and getSelectedCount methods read or change the selection. The "activity_from" extra
 * picks what the bottom button does: with 205 it sends the selection to the server along with
 * patientListId, and with 403 it opens PatientSelectListActivity with the comma-joined ids.
 * onActivityResult reacts to result codes from the activities it starts: it clears the selection,
 * finishes, or restarts the list refresh. Requests tagged with TAG are cancelled in onDestroy.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.PatientCenterListAdapter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientRequestManager;
import com.baidu.doctordatasdk.extramodel.PageBean;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;
import com.common.util.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者中心页面
 */
public class PatientCenterActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * This tag is attached to sendData requests so onDestroy can cancel all of them together.
     */
    final static String TAG = PatientCenterActivity.class.getSimpleName();
    int pageIndex = 0;
    PageBean pageBean = null;
    List<PatientCenterData> patientList;
    PatientCenterListAdapter patientAdapter;
    PullToRefreshListView patientListView;
    Button sendButton;
    RelativeLayout noPatientLayout;
    /**
     * For positive ids, selectPatient's check keeps duplicates out. isSelected reports false for
     * any id of 0 or less, so such an id is added again on every select and is never removed by
     * deselect.
     */
    private List<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * Stays -1 when there are no extras; the switch statements then do nothing.
     */
    private int activityFrom = -1;
    private String patientListId = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_patient_center);
        showLoading(getResources().getString(R.string.progress_loading));

        pageBean = new PageBean();
        pageBean.setPageSize(10);

        initActionBar();
        initViews();
    }

    /**
     * 设置TitleBar文字和图标
     */
    private void initActionBar() {
        setTitle(R.string.patient_center_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonIcon(R.drawable.icon_add_white);
        getLeftButton().setOnClickListener(this);
        getRightButton().setOnClickListener(this);

        ImageButton rightButton = getRightButton();
        // get the MarginLayoutParams
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rightButton
                .getLayoutParams();
        // set the margins
        mlp.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(mlp);

        rightButton.setPadding(0, 0, 0, 0);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        noPatientLayout = (RelativeLayout) findViewById(R.id.no_patient_layout);
        noPatientLayout.setVisibility(View.GONE);
        findViewById(R.id.patient_bottom_view).setVisibility(View.GONE);
        sendButton = (Button) findViewById(R.id.data_send_to_patient_btn);
        sendButton.setOnClickListener(this);
        patientListView = (PullToRefreshListView) findViewById(R.id.patient_center_list);
        // BOTH lets the user pull down from the top and pull up from the bottom, and both trigger
        // the refresh listener.
        patientListView.setMode(PullToRefreshBase.Mode.BOTH);
        patientListView.setOnRefreshListener(new PatientCenterRefreshListener(PatientCenterActivity.this));
        patientList = new ArrayList<PatientCenterData>();
        patientAdapter = new PatientCenterListAdapter(this, patientList);
        patientListView.setAdapter(patientAdapter);
        // In the Handmark library the argument is doScroll, so this starts a refresh that calls
        // the listener, without scrolling the header into view.
        stopRefreshing();

        Bundle bundle = getIntent().getExtras();
        // finish() does not stop this method, so the switch below still runs, with activityFrom at
        // -1.
        if (bundle == null) {
            finish();
        } else {
            // getInt returns 0 when the key is missing, and 0 matches neither case below.
            activityFrom = bundle.getInt("activity_from");
        }
        switch (activityFrom) {
            case 403:
                sendButton.setText(getResources().getString(
                        R.string.data_send_to_patient));
                break;
            case 205:
                sendButton.setText(getResources().getString(R.string.data_send_to));
                // patientListId is filled only for 205, the only path where sendDataToPatients
                // sends it.
                patientListId = bundle.getString("patient_list_id", "");
                break;
            default:
                break;
        }
    }

    /**
     * 选中一个患者
     */
    public void selectPatient(int pid) {
        if (!this.isSelected(pid)) {
            this.selectedIds.add(pid);
        }
        this.updateSendButton();
    }

    /**
     * 取消选中一个患者
     */
    public void deselectPatient(int pid) {
        if (this.isSelected(pid)) {
            // The cast picks List.remove(Object) and removes the value. Without it, remove(int)
            // would treat pid as an index.
            this.selectedIds.remove((Integer) pid);
        }
        this.updateSendButton();
    }

    /**
     * 判断一个患者是否已选中
     */
    public boolean isSelected(int pid) {
        // Ids of 0 or less are never reported as selected, even if they are in the list.
        if (pid <= 0) {
            return false;
        }
        for (int val : this.selectedIds) {
            if (val == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新发送按钮状态
     */
    private void updateSendButton() {
        // The send button is enabled exactly when at least one patient is selected.
        if (this.selectedIds.size() > 0) {
            this.sendButton.setEnabled(true);
        } else {
            this.sendButton.setEnabled(false);
        }
    }

    public int getSelectedCount() {
        return this.selectedIds.size();
    }

    public int getActivityFrom() {
        return activityFrom;
    }

    public String getPatientListId() {
        return patientListId;
    }

    /**
     * 将已选中的患者ID, 用英文逗号拼接起来
     */
    private String joinSelectedIds() {
        // For example, selection [3, 7, 9] gives "3,7,9", and an empty selection gives "".
        String str = "";
        int idsCount = this.selectedIds.size();
        for (int i = 0; i < idsCount; i++) {
            str += String.valueOf(this.selectedIds.get(i));
            if ((i + 1) < idsCount) {
                str += ",";
            }
        }
        return str;
    }

    /**
     * 清除所有已选中的患者
     */
    private void clearSelection() {
        if (this.selectedIds.size() > 0) {
            // The adapter is refreshed only when something was actually cleared, so the rows
            // redraw unchecked. The button state is updated either way.
            this.selectedIds.clear();
            this.patientAdapter.notifyDataSetChanged();
        }
        this.updateSendButton();
    }

    /**
     * 触发PullToRefreshListView的刷新加载
     */
    private void stopRefreshing() {
        this.patientListView.setRefreshing(false);
    }

    /**
     * 点击底部按钮事件
     */
    private void onSendButtonClick() {
        switch (this.activityFrom) {
            case 205:
                // Without a network this shows a toast and sends nothing; the selection is kept.
                if (Tools.isNetworkAvailable()) {
                    this.sendDataToPatients();
                } else {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                }
                break;
            case 403:
                Intent intent = new Intent(this, PatientSelectListActivity.class);
                intent.putExtra("activity_from", 206);
                intent.putExtra("string", joinSelectedIds());
                // Request code 206 goes out with activity_from 206. A result code of 206 coming
                // back clears the selection in onActivityResult.
                startActivityForResult(intent, 206);
                break;
            default:
                break;
        }
    }

    public void setBottomViewVisibility(int visibility) {
        findViewById(R.id.patient_bottom_view).setVisibility(visibility);
    }

    /**
     * 将数据发送给已选中的患者
     */
    private void sendDataToPatients() {
        String pids = this.joinSelectedIds();
        // The joined patient ids go second and patientListId third; SendToPatientsCallback
        // receives this activity to handle the reply.
        PatientRequestManager.getInstance().sendData(TAG, pids, this.patientListId,
                new SendToPatientsCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_send_to_patient_btn:
                this.onSendButtonClick();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                Intent editIntent = new Intent(PatientCenterActivity.this, PatientDataEditActivity.class);
                Bundle b = new Bundle();
                b.putInt("activity_from", 211);
                editIntent.putExtras(b);
                // Opens the editor with request code 211. A result of 211 restarts the list
                // refresh so a new item shows up.
                startActivityForResult(editIntent, 211);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a null Intent are ignored entirely. This includes a plain finish() with no
        // setResult, so callers must set a result with an Intent for it to count.
        if (data != null) {
            // This switches on resultCode, not requestCode. For example, PatientDataShowActivity's
            // 211 and 230 results are handled here whichever request started it.
            switch (resultCode) {
                case 206:
                    this.clearSelection();
                    break;
                case 211:
                    this.stopRefreshing();
                    break;
                case 212:
                    // For 205 the send flow is complete, so this page closes; for 403 only the
                    // list is reloaded.
                    switch (this.activityFrom) {
                        case 205:
                            this.finish();
                            break;
                        case 403:
                            this.stopRefreshing();
                            break;
                        default:
                            break;
                    }
                    break;
                case 214:
                    switch (this.activityFrom) {
                        case 205:
                            this.finish();
                            break;
                        default:
                            break;
                    }
                    break;
                case 230:
                    switch (this.activityFrom) {
                        case 205:
                            this.finish();
                            break;
                        case 403:
                            this.stopRefreshing();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with TAG so their callbacks do not reach a destroyed
        // activity.
        PatientRequestManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
