/*
 * Shows one patient-data item (title, content and pictures), received as a serialized
 * PatientCenterData in "activity_object", and lets the user edit it or send it. The
 * "activity_from" extra picks the send path: with 403 it opens PatientSelectListActivity with this
 * item's id, and with 205 it sends directly to the ids in the "string" extra. An edit comes back
 * under request code 218, updates both patientData and the views, and sets dataChanged.
 * dataChanged then decides whether back reports 211 and whether a finished selection reports 230.
 * Requests tagged with TAG are cancelled in onDestroy.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.HorizontalPicScrollView;
import com.baidu.doctordatasdk.api.PatientRequestManager;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;
import com.common.util.Tools;

/**
 * 展示资料详情页面
 */
public class PatientDataShowActivity extends BaseTitleActivity implements View.OnClickListener {
    private final static String TAG = PatientDataShowActivity.class.getSimpleName();
    private TextView titleView;
    private TextView contentView;
    private HorizontalPicScrollView picScrollView;
    private PatientCenterData patientData;
    private boolean dataChanged = false;
    /**
     * Holds the comma-joined ids from the caller's "string" extra, and becomes null if that key is
     * absent. On the 205 path it is sent as the third sendData argument.
     */
    private String selectedIds = "";
    private int activityFrom = -1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_show_patient_data);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            selectedIds = bundle.getString("string");
            activityFrom = bundle.getInt("activity_from");
            // initViews reads patientData right away, so the caller must always put a
            // PatientCenterData under "activity_object".
            patientData = (PatientCenterData) bundle.getSerializable("activity_object");
        }
        setupTitleBar();
        initViews();
    }

    private void setupTitleBar() {
        setTitle(R.string.patient_data_show_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(this);
        setRightButtonIcon(R.drawable.icon_edit_normal);
        getRightButton().setOnClickListener(this);

        ImageButton rightButton = getRightButton();
        // get the MarginLayoutParams
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rightButton
                .getLayoutParams();
        // set the margins
        mlp.setMargins(0, 0, 5, 0);
        rightButton.setLayoutParams(mlp);

        rightButton.setPadding(0, 0, 0, 0);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.patient_notice_text);
        titleView.setText(patientData.getTitle());

        contentView = (TextView) findViewById(R.id.patient_notice_content);
        if (TextUtils.isEmpty(patientData.getContent())) {
            contentView.setText(getResources().getString(R.string.patient_content_null));
            contentView.setTextColor(getResources().getColor(R.color.commonGray));
        } else {
            // The eight leading spaces indent the first line of the content.
            contentView.setText("        " + patientData.getContent());
            contentView.setTextColor(getResources().getColor(R.color.commonBlack));
        }

        picScrollView = (HorizontalPicScrollView) findViewById(R.id.patient_notice_pic_layout);
        // getPicList() must return a non-null list. When it is empty, the picture strip and its
        // divider are hidden.
        if (patientData.getPicList().size() <= 0) {
            picScrollView.setVisibility(View.GONE);
            findViewById(R.id.patient_notice_content_divider).setVisibility(View.GONE);
        } else {
            picScrollView.setPicDisplayMode(patientData.getPicList());
        }
        Button sendButton = (Button) findViewById(R.id.data_create_btn);
        sendButton.setOnClickListener(this);
        switch (activityFrom) {
            case 205:
                sendButton.setText(getResources().getString(R.string.data_send_to));
                break;
            case 403:
                sendButton.setText(getResources().getString(R.string.data_send_to_patient));
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        // Result 211 is set only after an edit; PatientCenterActivity reloads its list on 211.
        // Without an edit no result is set, so the caller sees a null Intent.
        if (dataChanged) {
            Intent resultIntent = new Intent();
            setResult(211, resultIntent);
            finish();
        } else {
            finish();
        }
    }

    private void sendToPatients() {
        // The item's own id goes second and selectedIds third, the reverse of how
        // PatientCenterActivity orders patient ids and the list id.
        String did = String.valueOf(patientData.getId());
        PatientRequestManager.getInstance().sendData(TAG, did, selectedIds,
                new DataSendCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finishWithResult();
                break;
            case R.id.btn_right:
                Intent editIntent = new Intent(PatientDataShowActivity.this, PatientDataEditActivity.class);
                Bundle b = new Bundle();
                b.putInt("activity_from", 218);
                b.putSerializable("activity_object", patientData);
                editIntent.putExtras(b);
                // Request code 218 brings the edited item back through onActivityResult.
                startActivityForResult(editIntent, 218);
                break;
            case R.id.data_create_btn:
                switch (activityFrom) {
                    case 403:
                        Intent intent = new Intent(this, PatientSelectListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("activity_from", 219);
                        // Sends this item's id under "string" with request code 219. Any non-null
                        // result for 219 closes this page.
                        bundle.putString("string", String.valueOf(patientData.getId()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 219);
                        break;
                    case 205:
                        if (Tools.isNetworkAvailable()) {
                            sendToPatients();
                        } else {
                            ToastUtil.getInstance().showRes(R.string.net_error);
                        }
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // This switches on requestCode, so any result that carries an Intent from the editor
            // counts as an edit.
            switch (requestCode) {
                case 218:
                    dataChanged = true;
                    // Copies the fields into the existing patientData rather than replacing it, so
                    // later edits and sends use the updated title, content and pictures.
                    PatientCenterData newData = (PatientCenterData) data.getSerializableExtra("activity_object");
                    patientData.setTitle(newData.getTitle());
                    patientData.setContent(newData.getContent());
                    patientData.setPicList(newData.getPicList());
                    titleView.setText(patientData.getTitle());
                    contentView.setText("        " + patientData.getContent());
                    if (newData.getPicList().size() > 0) {
                        picScrollView.setVisibility(View.VISIBLE);
                        findViewById(R.id.patient_notice_content_divider).setVisibility(View.VISIBLE);
                    } else {
                        picScrollView.setVisibility(View.GONE);
                        findViewById(R.id.patient_notice_content_divider).setVisibility(View.GONE);
                    }
                    picScrollView.setPicDisplayMode(patientData.getPicList());
                    break;
                case 219:
                    Intent resultData = new Intent();
                    // 230 is set only when the item was edited; otherwise the page closes with no
                    // result set.
                    if (dataChanged) {
                        setResult(230, resultData);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any sendData request still pending under TAG before the activity is torn down.
        PatientRequestManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
