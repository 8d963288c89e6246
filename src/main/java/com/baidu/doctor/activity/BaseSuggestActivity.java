/*
 * Lets the user edit one profile field, a department (type 3) or a hospital name (type 4), in a
 * suggestion text box that takes 20 characters, and hands the result back to the caller. onCreate
 * reads the pre-fill, type, profile object and noRequest flag from the launching intent, then
 * setupViews sets the title, tips and pre-fill for the type. On Done the text is either returned
 * directly (noRequest) or, if it differs from the value received, uploaded through PushBindManager
 * under the key fieldKeys[type]. onResult then writes it into the locally stored profile and
 * returns it. Each setResult call here uses the type as the result code.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctordatasdk.api.ApiRequest.ValuePair;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.greendao.business.MyInfoResponseBusiness;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseSuggestActivity extends BaseTitleActivity implements View.OnClickListener, PushBindManager.ResultListener {
    private TextView infoTip, affiliatHospitalTip;
    SuggestionAutoComplete suggestionEdit;
    private Button leftButton, rightButton;

    /**
     * Read from the intent; setupViews, showEmptyError and onResult act only on 3 and 4, and it is
     * also the index into fieldKeys for the upload key.
     */
    private int type = -1;

    /**
     * Profile passed in by the caller; only its doctor id is read, and a null value blocks the
     * upload with a toast.
     */
    private MyInfoResponse myInfo;
    private String initialText = null;
    /**
     * When true, Done returns the text without uploading and the info tip stays hidden.
     */
    private boolean noRequest = false;
    private List<String> fieldKeys = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is used without a check, so the launching intent must carry extras; a missing
        // "type" reads as 0 and a missing "string" as null.
        Bundle intent = getIntent().getExtras();
        initialText = intent.getString("string");
        type = intent.getInt("type");
        myInfo = (MyInfoResponse) intent.getSerializable("myinfo");
        noRequest = intent.getBoolean("noRequest", false);
        setContentView(R.layout.layout_my_work_info_suggest);

        infoTip = (TextView) findViewById(R.id.my_work_info_edit_tip);
        affiliatHospitalTip = (TextView) findViewById(R.id.my_work_edit_tip);
        suggestionEdit = (SuggestionAutoComplete) findViewById(R.id.autoEdit);
        leftButton = (Button) findViewById(R.id.txt_left);
        rightButton = (Button) findViewById(R.id.txt_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Field keys indexed by type
        fieldKeys.add("email");
        fieldKeys.add("university");
        fieldKeys.add("address");
        // Index 3 is department and index 4 is hospitalName, matching the two types this screen
        // sets up; for example type 4 uploads the pair (hospitalName, text).
        fieldKeys.add("department");
        fieldKeys.add("hospitalName");
        fieldKeys.add("hospitalPhone");

        // This is captured before setupViews shortens initialText, so it keeps the value as
        // received. A 25-char pre-fill is shown as 20 chars, and pressing Done then counts as a
        // change and uploads.
        originalText = initialText;
        setupViews();

        String hospital = "";
        if (type == 3) {
            hospital = "";
        } else if (type == 4) {
            hospital = "hospital";

        }

        // The loader is attached after setupViews has put the pre-fill in the box, so setting that
        // text does not reach this listener.
        suggestionEdit.addTextChangedListener(new SuggestionLoader(this, hospital));
        suggestionEdit.setBackgroundColor(getResources().getColor(R.color.white));
        // The 20 here matches the length the pre-fill is cut to in setupDepartmentMode and
        // setupHospitalMode.
        suggestionEdit.setFilters(20);
        suggestionEdit.setTextSize(15);
        suggestionEdit.setOnItemClickListener(new SuggestionClickListener(this));
    }

    /**
     * A type other than 3 or 4 still gets the Cancel and Done labels but no title, tip or
     * pre-fill.
     */
    private void setupViews() {
        setLeftButtonText(getResources().getString(R.string.cancel));
        setRightButtonText(getResources().getString(R.string.done));
        switch (type) {
            case 3:
                setupDepartmentMode();
                break;
            case 4:
                setupHospitalMode();
        }
    }

    private void setupDepartmentMode() {
        setTitle(R.string.my_work_department);
        if (noRequest) {
            infoTip.setVisibility(View.GONE);
        } else {
            String tip = (String) getResources().getText(R.string.my_work_info_tip);
            infoTip.setText(tip);
            infoTip.setVisibility(View.VISIBLE);
        }
        // A pre-fill longer than 20 chars is cut to its first 20, so 25 becomes 20, while exactly
        // 20 is kept whole. The cursor goes to the end.
        if (initialText != null) {
            if (initialText.length() > 20) {
                initialText = initialText.substring(0, 20);
            }
            suggestionEdit.setText(initialText);
            suggestionEdit.setSelection(initialText.length());
        }
    }

    /**
     * Same steps as department mode, plus the affiliated-hospital hint shown under the box.
     */
    private void setupHospitalMode() {
        setTitle(R.string.my_work_hospital);
        if (noRequest) {
            infoTip.setVisibility(View.GONE);
        } else {
            String tip = (String) getResources().getText(R.string.my_work_info_tip);
            infoTip.setText(tip);
            infoTip.setVisibility(View.VISIBLE);
        }
        if (initialText != null) {
            if (initialText.length() > 20) {
                initialText = initialText.substring(0, 20);
            }
            suggestionEdit.setText(initialText);
            suggestionEdit.setSelection(initialText.length());
        }
        affiliatHospitalTip.setText(R.string.affiliat_hospital_hint);
        affiliatHospitalTip.setVisibility(View.VISIBLE);
    }

    /**
     * TextUtils.equals treats two nulls as equal and null against any text as different, so with
     * no "string" extra any non-empty text counts as changed.
     */
    private boolean isTextChanged() {
        String newString = suggestionEdit.getText().toString();
        return !TextUtils.equals(originalText, newString);
    }

    @Override
    public void onClick(View v) {
        final Intent intent;
        switch (v.getId()) {
            case R.id.txt_left:
                // Cancel reports the type as result code with no data intent.
                setResult(type, null);
                finish();
                break;
            case R.id.txt_right:
                String text = suggestionEdit.getText().toString();
                // Empty text never leaves the screen; only types 3 and 4 show a toast for it.
                if (TextUtils.isEmpty(text)) {
                    showEmptyError();
                } else {
                    // The noRequest path skips the change check and the profile check and returns
                    // whatever was typed.
                    if (noRequest) {
                        intent = new Intent();
                        intent.putExtra("string", suggestionEdit.getText().toString());
                        setResult(type, intent);
                        finish();
                    } else {
                        // Only changed text is uploaded; the pair is keyed by fieldKeys[type],
                        // e.g. ("department", text) for type 3.
                        if (isTextChanged()) {
                            List<ValuePair> list = new ArrayList<ValuePair>();
                            list.add(new ValuePair(fieldKeys.get(type), text));
                            // The profile check comes before showLoading, so a missing profile
                            // leaves no loading view to dismiss.
                            if (myInfo == null) {
                                Toast.makeText(this, R.string.no_doctor_id, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            showLoading(getResources().getString(R.string.progress_upload));
                            // This activity is passed as the listener, so the outcome arrives in
                            // onResult.
                            PushBindManager.getInstance().requestGoodAtData(myInfo.getDoctorId(), list, this);
                        } else {
                            // Unchanged text closes without setResult, so the caller gets the
                            // default cancelled result and no data.
                            finish();
                        }
                    }
                }
                break;
        }
    }

    private void showEmptyError() {
        if (type == 3) {
            Toast.makeText(this, R.string.department_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (type == 4) {
            Toast.makeText(this, R.string.hospital_cannot_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(final boolean success, int errono) {
        // Loading is dismissed on both outcomes. On success the first stored profile for the
        // logged-in account gets the new department or hospital name before the text is returned;
        // on failure the screen stays open.
        dismissLoadingOnDestroy();
        if (success) {
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            if (account != null) {
                List<MyInfoResponse> list = MyInfoResponseBusiness.getInstance().loadByPassId(account.uid);
                if (list.size() > 0) {
                    switch (type) {
                        case 3:
                            list.get(0).setDepartment(suggestionEdit.getText().toString());
                            break;
                        case 4:
                            list.get(0).setHospitalName(suggestionEdit.getText().toString());
                            break;
                    }
                    MyInfoResponseBusiness.getInstance().update(list.get(0));
                }
            }

            Intent data = new Intent();
            data.putExtra("string", suggestionEdit.getText().toString());
            setResult(type, data);
            finish();
        }
        // Any errono other than -1 is saved as the data-integrity value, whether or not the
        // request succeeded.
        if (errono != -1) {
            AppPreferences.getInstance().setDataIntegrity(errono);
        }
    }

    private void updateInfo(String field, String content) {
        PushBindManager.getInstance().requestGoodAtData(myInfo.getDoctorId(),
                Collections.singletonList(new ValuePair(field, content)), this);
    }

    Handler handler = new Handler();

    @Override
    protected void onPause() {
        // Closes the suggestion list before the activity leaves the foreground.
        suggestionEdit.dismissDropDown();
        super.onPause();
    }

    /**
     * Set once in onCreate from the intent and read only by isTextChanged.
     */
    private String originalText = null;

    boolean initialized = true;
}
