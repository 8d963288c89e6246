/*
 * Second step of the doctor-claim flow: it collects hospital, department and work phone, then
 * hands them to the upload screen. onCreate builds the views and reads the doctor id and name from
 * the launching intent into static fields. When the network is up, it shows a loading dialog and
 * asks the data SDK for "OtherDoctor" hints through a callback built with this activity. Text
 * watchers and a hospital item-click listener are also built with this activity. Pressing next
 * copies the current text of all three fields into a bundle for ClaimDoctor_UploadResActivity.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.api.DoctorDataManager;
import com.baidu.mobstat.StatService;
import com.common.util.CommonUtils;
import com.common.util.Tools;

import java.util.ArrayList;

/** 认领医生->填写工作信息 Activity */
public class ClaimDoctor_FillinworkinformationActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Sent as the second argument of the "OtherDoctor" hint request.
     */
    private final String type = "1";
    private ImageButton backButton;
    private ImageButton moreButton;
    private Button nextButton;
    /**
     * Static, so each onCreate overwrites the value for every instance, and onClick reads it when
     * building the next screen's bundle.
     */
    private static String doctorId = "";
    private static String doctorName = "";

    SuggestionAutoComplete hospitalInput; // 填写所属医院
    SuggestionAutoComplete departInput; // 填写所属科室
    SuggestionAutoComplete workPhoneInput; // 填写工作电话

    ArrayList<String> hospitalSuggestions;
    ArrayList<String> departSuggestions;

    ArrayAdapter<String> hospitalAdapter;
    ArrayAdapter<String> departAdapter;

    /**
     * Each of the three filled flags starts false, and updateNextButton enables next only when all
     * three are true.
     */
    boolean hospitalFilled = false;

    boolean departFilled = false;

    boolean phoneFilled = false;

    boolean enabled = true;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claimdoctor_fillinworkinformation);

        initViews();
        // Expects extras with keys "id" and "DoctorName". A missing key leaves the static field
        // null, which is then passed on unchanged.
        Bundle bundle = getIntent().getExtras();
        doctorId = bundle.getString("id");
        doctorName = bundle.getString("DoctorName");

        // Without network only a toast appears. No loading dialog opens and no hints are
        // requested.
        if (Tools.isNetworkAvailable()) {
            showLoading(getResources().getString(R.string.progress_upload));
            loadOtherDoctor();
        } else {
            Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
        }
    }

    private void loadOtherDoctor() {
        DoctorDataManager.getInstance().requestHint("OtherDoctor", type, new WorkInfoUploadCallback(this));
    }

    /**
     * Passes null as the first argument, then the hospital name and phone. The callback keeps the
     * phone number alongside this activity.
     */
    final void postInfo(final String phhNum, final String hospName) {
        AgreementManager.getInstance().fetchSuggestion(null, hospName, phhNum,
            new PostHospitalInfoCallback(this, phhNum));
    }

    private void initViews() {
        initTitleBar();

        // Seeds the stored tip with the bundled string only when the stored value is empty, so an
        // earlier saved tip is kept.
        if (AppPreferences.getInstance().getClaimFlowTips().equals("")) {
            AppPreferences.getInstance()
                .setClaimFlowTips(getResources().getString(R.string.claim_flow_tips));
        }
        ((TextView)findViewById(R.id.flow_red_tips))
            .setText(AppPreferences.getInstance().getClaimFlowTips());

        nextButton = (Button)findViewById(R.id.btn_gonext);
        nextButton.setOnClickListener(this);

        hospitalInput = (SuggestionAutoComplete)findViewById(R.id.editext_hosname);
        hospitalInput.setHint(R.string.affiliat_hospital_hint);
        hospitalInput.setOnItemClickListener(new HospitalItemClickListener(this));

        // The hospital watcher is tagged "hospital"; the department and phone watchers share an
        // empty tag.
        hospitalInput.addTextChangedListener(new WorkInfoTextWatcher(this, "hospital"));

        // 填写所属科室
        departInput = (SuggestionAutoComplete)findViewById(R.id.editext_departname);
        departInput.setHint(R.string.affiliat_departments_hint);

        departInput.addTextChangedListener(new WorkInfoTextWatcher(this, ""));

        workPhoneInput = (SuggestionAutoComplete)findViewById(R.id.editext_work);
        workPhoneInput.setHint(R.string.work_phone_hint);

        workPhoneInput.addTextChangedListener(new WorkInfoTextWatcher(this, ""));
        workPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void initTitleBar() {
        setTitleText("填写工作信息");

        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton = getLeftButton();
        backButton.setOnClickListener(this);

        setRightButtonIcon(R.drawable.more);
        moreButton = getRightButton();
        // The cast requires the title bar to give this button margin layout params. Zeroing
        // margins and padding lets the icon fill its slot.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)moreButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(layoutParams);
        moreButton.setPadding(0, 0, 0, 0);

        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops a click that lands too soon after the previous one, so next cannot open the upload
        // screen twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (view == nextButton) {
            StatService.onEvent(this, "claim_fillinwork_nextbtn", "default", 1);
            // If the hint request is still loading when the user leaves, its dialog is dismissed
            // first.
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissLoadingOnDestroy();
            }
            Intent intent = new Intent(this, ClaimDoctor_UploadResActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", doctorId);
            // false selects the manual-entry branch in the upload screen, which reads
            // hospitalPhone, hospitalName and departName from this bundle.
            bundle.putBoolean("claimOrAuto", false);
            bundle.putString("doctorName", doctorName);
            bundle.putString("hospitalPhone", workPhoneInput.getText().toString());
            bundle.putString("hospitalName", hospitalInput.getText().toString());
            bundle.putString("departName", departInput.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view == backButton) {
            finish();
        } else if (view == moreButton) {
            Intent intent = new Intent(this, ConfirmExitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    public void updateNextButton() {
        if (hospitalFilled && departFilled && phoneFilled) {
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

    /**
     * The key is this class's simple name, the same string the verify screen sets to true in its
     * finish broadcast.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null
            && savedInstanceState.getBoolean(ClaimDoctor_FillinworkinformationActivity.class.getSimpleName(), false)) {
            finish();
        }
    }
}
