/*
 * Collects a doctor's hospital, department and work phone during a claim and passes them, with the
 * doctor id and name, to ClaimDoctorUploadResActivity. On create it reads the id and name from the
 * intent extras and, when online, shows a loading dialog and sends a hint request. validateInputs
 * recomputes three validity flags, and the next button is enabled only when all three are true.
 * searchSuggestions fetches suggestions through AgreementManager. Requests from both managers are
 * cancelled by TAG when the screen is destroyed.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctor.views.WorkPhoneView;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.mobstat.StatService;
import com.common.util.Tools;

import java.util.ArrayList;

public class ClaimDoctorWorkInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = ClaimDoctorWorkInfoActivity.class.getSimpleName();
    private ImageButton backButton;
    private ImageButton moreButton;
    private Button nextButton;
    private WorkPhoneView workPhoneView;
    /**
     * Static, so every instance shares these values and each onCreate overwrites them with its own
     * extras.
     */
    private static String doctorId = "";
    private static String doctorName = "";

    ArrayList<String> hospitalSuggestions;
    ArrayList<String> departSuggestions;
    ArrayAdapter<String> hospitalAdapter;
    ArrayAdapter<String> departAdapter;

    private boolean hospitalValid = false;
    private boolean departValid = false;
    private boolean phoneValid = false;
    boolean isReady = true;
    Handler handler = new Handler();
    SuggestionAutoComplete hospitalInput, departInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cd_fillin_work_info);

        initViews();
        Bundle b = getIntent().getExtras();
        doctorId = b.getString("id");
        doctorName = b.getString("DoctorName");

        setNetworkStatusMode(1);
        // When offline, no hint request is sent and no loading dialog appears; only the network
        // error toast is shown.
        if (Tools.isNetworkAvailable()) {
            showLoading(getResources().getString(R.string.progress_upload));
            requestClaimUpload();
        } else {
            ToastUtil.getInstance().showRes(R.string.net_error);
        }
    }

    private void requestClaimUpload() {
        DoctorDataManager.getInstance().requestHint(TAG, "1", new WorkInfoUploadCallback(this));
    }

    /**
     * Hospital and department validity come from the inputs themselves. The phone counts as valid
     * as soon as it is non-empty, with no format check. The button is refreshed on every call, and
     * isReady is set back to true.
     */
    final void validateInputs() {
        hospitalValid = hospitalInput.isValid();
        departValid = departInput.isValid();

        if (TextUtils.isEmpty(workPhoneView.getWorkPhone())) {
            phoneValid = false;
        } else {
            phoneValid = true;
        }

        updateNextButton();
        if (!isReady) {
            isReady = true;
        }
    }

    final void searchSuggestions(final String input, final String depart) {
        // Note the argument order: fetchSuggestion receives depart first, then input. The input is
        // also handed to SuggestionCallback.
        AgreementManager.getInstance().fetchSuggestion(TAG, depart, input, new SuggestionCallback(this, input));
    }

    private void initViews() {
        initTitleBar();

        // Seeds the stored tip with the default string only when nothing is stored yet, so a tip
        // saved earlier is kept and shown below.
        if (AppPreferences.getInstance().getClaimFlowTips().equals("")) {
            AppPreferences.getInstance().setClaimFlowTips(getResources().getString(R.string.claim_flow_tips));
        }

        ((TextView) findViewById(R.id.flow_red_tips)).setText(AppPreferences.getInstance().getClaimFlowTips());
        nextButton = (Button) findViewById(R.id.btn_gonext);
        nextButton.setOnClickListener(this);

        hospitalInput = (SuggestionAutoComplete) findViewById(R.id.editext_hosname);
        hospitalInput.setHint(R.string.affiliat_hospital_hint);
        // The hospital watcher is tagged "hospital" and the department watcher gets an empty tag.
        // Only the hospital field handles suggestion item clicks.
        hospitalInput.addTextChangedListener(new InputWatcher(this, "hospital"));
        hospitalInput.setOnItemClickListener(new SuggestionItemClickListener(this));

        departInput = (SuggestionAutoComplete) findViewById(R.id.editext_departname);
        departInput.setHint(R.string.affiliat_departments_hint);
        departInput.addTextChangedListener(new InputWatcher(this, ""));

        workPhoneView = (WorkPhoneView) findViewById(R.id.editext_work);
        workPhoneView.setPhoneListener(new WorkPhoneListener(this));
    }

    private void initTitleBar() {
        setTitleText("填写工作信息");  // 设置title文字
        setLeftButtonIcon(R.drawable.toparrow_white);// 设置title左侧返回位置图片
        backButton = getLeftButton();
        backButton.setOnClickListener(this);

        setRightButtonIcon(R.drawable.more);
        moreButton = getRightButton();
        moreButton.setOnClickListener(this);
        // The cast assumes the right button's layout params support margins. Margins and padding
        // are zeroed so no extra spacing is left around the icon.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) moreButton.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(params);
        moreButton.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for all three buttons, which keeps a double tap on next
        // from opening the upload screen twice.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        if (v == nextButton) {
            StatService.onEvent(this, "claim_fillinwork_nextbtn", "default", 1);
            // The loading dialog from onCreate may still be showing at this point, so it is closed
            // before leaving.
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissLoadingOnDestroy();
            }
            Intent intent = new Intent(this, ClaimDoctorUploadResActivity.class);
            Bundle b = new Bundle();
            b.putString("id", doctorId);
            // claimOrAuto is always false from this screen. The other values are the current field
            // texts, read at the moment of the tap.
            b.putBoolean("claimOrAuto", false);
            b.putString("doctorName", doctorName);
            b.putString("hospitalPhone", workPhoneView.getWorkPhone());
            b.putString("hospitalName", hospitalInput.getText().toString());
            b.putString("departName", departInput.getText().toString());
            intent.putExtras(b);
            startActivity(intent);
        } else if (v == backButton) {
            finish();
        } else if (v == moreButton) {
            new ExitConfirmPopup(this).setupViews();
        }
    }

    public void updateNextButton() {
        // The flags start false, but the button's look and state are set only here. Until
        // validateInputs first runs, the button looks as the layout defines it.
        if (hospitalValid && departValid && phoneValid) {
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
    protected void onDestroy() {
        // Cancels both the hint request and any suggestion fetches, since all of them were sent
        // with TAG.
        DoctorDataManager.getInstance().cancelRequests(TAG);
        AgreementManager.getInstance().cancelRequests(TAG);
        super.onDestroy();
    }
}
