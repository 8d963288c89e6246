/*
 * Shows a single-line edit screen whose title, buttons, tips, input rules and back behaviour
 * depend on an integer type read from the launching intent, along with the starting text and two
 * flags. onCreate reads the extras, initViews dispatches on type to a setup method, and the same
 * type later decides which click or back action submits. Text edits end by returning the trimmed
 * text in the extra "string" with type as the result code. The add-number modes instead check a
 * count against maxNumber and send it through DoctorDataManager. Hospital types attach a watcher
 * that schedules suggestion fetches, and every request here carries simpleName as its tag.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.SpanUtils;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.SuggestionAutoComplete;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.api.DoctorDataManager;

import java.util.ArrayList;

public class BaseShortEditActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Tag passed with every request this class makes; onDestroy cancels AgreementManager requests
     * by it.
     */
    private static final String simpleName = BaseShortEditActivity.class.getSimpleName();
    SuggestionAutoComplete inputView;
    /**
     * Stays -1 only until onCreate reads "type"; Bundle.getInt gives 0 when the key is absent,
     * which falls to the default branches everywhere.
     */
    int type = -1;
    /**
     * Starting text; the setup methods may cut it in place (to 20 chars, or 18 for type 430), so
     * after setup the field holds the value actually shown.
     */
    String text = null;
    private TextView upTipView;
    private TextView downTipView;
    /**
     * When true, the top tip is hidden in the department, hospital, name and identification
     * editors.
     */
    private boolean noRequest = false;
    /**
     * Bound to the thread that builds the activity, the main thread, and used to post the deferred
     * suggestion work.
     */
    private Handler handler = new Handler();
    /**
     * Package-visible flag: a suggestion pick sets it false and the next afterTextChanged sets it
     * back to true.
     */
    boolean userTyping = true;
    /**
     * Chooses the right button label in type 24: done when true, next step otherwise.
     */
    private boolean completeAuthFinishPage;
    /**
     * Upper bound accepted by submitNumber and quoted in its error toast; 99 unless changed
     * elsewhere.
     */
    int maxNumber = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_short_edittext_activity);

        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            // With no extras nothing is set up, initViews included.
            finish();
        } else {
            initAllowEmptyTypes();

            text = arguments.getString("string");
            type = arguments.getInt("type");
            noRequest = arguments.getBoolean("noRequest", false);
            completeAuthFinishPage = arguments.getBoolean("complete_auth_finish_page", false);

            // Only type 403 sets a page name.
            switch (type) {
            case 403:
                setPageName("addnumber");
                break;
            default:
                break;
            }

            initViews();
        }
    }

    // Types whose text may be submitted empty
    private ArrayList<Integer> allowEmptyTypes;

    /**
     * Builds allowEmptyTypes. It must run before submitText, which reads that list.
     */
    private void initAllowEmptyTypes() {
        allowEmptyTypes = new ArrayList<Integer>();
        allowEmptyTypes.add(51);
        allowEmptyTypes.add(52);
        allowEmptyTypes.add(423);
        allowEmptyTypes.add(424);
    }

    @Override
    protected void onPause() {
        // Closes the suggestion list and keyboard before the base pause runs.
        inputView.dismissDropDown();
        KeyboardUtils.showOrHideKeyboard(inputView, false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels AgreementManager work tagged simpleName, which includes the suggestion fetches
        // from requestData.
        AgreementManager.getInstance().cancelRequests(simpleName);

        super.onDestroy();
    }

    private void initViews() {
        upTipView = (TextView) findViewById(R.id.short_edit_up_tip);
        downTipView = (TextView) findViewById(R.id.short_edit_down_tip);
        inputView = (SuggestionAutoComplete) findViewById(R.id.short_edit_auto);

        String hint = "";

        // Hint stays empty for department types (3, 52, 424) and for every non-editor branch, and
        // is "hospital" for types 4, 51 and 423; that value decides below whether suggestions are
        // wired.
        switch (type) {
        case 3:
            setTitle(R.string.my_info_depart_title);
            hint = "";
            setupCancelDoneButtons();
            fillDepartment();
            break;
        case 4:
            setTitle(R.string.my_info_hospital_title);
            hint = "hospital";
            setupCancelDoneButtons();
            fillHospital();
            break;
        case 403:
            setupAddNumberMode();
            break;
        case 52:
            setTitle(R.string.my_info_depart_title);
            hint = "";
            setupBackArrow();
            fillDepartment();
            // Runs after fillDepartment, which may have made the top tip visible, so type 52
            // always ends with it hidden; type 51 does the same below.
            upTipView.setVisibility(View.GONE);
            break;
        case 51:
            setTitle(R.string.my_info_hospital_title);
            hint = "hospital";
            setupBackArrow();
            fillHospital();
            upTipView.setVisibility(View.GONE);
            break;
        case 420:
            setupNameEditor();
            break;
        case 430:
            setupIdentificationEditor();
            break;
        case 424:
            setTitle(R.string.my_info_depart_title);
            hint = "";
            setupBackArrow();
            fillDepartment();
            break;
        case 423:
            setTitle(R.string.my_info_hospital_title);
            hint = "hospital";
            setupBackArrow();
            fillHospital();
            break;
        case 24:
            setupAuthAddNumberMode();
            break;
        default:
            setTitle(R.string.my_info_modify_title);
            break;
        }

        inputView.setBackgroundColor(getResources().getColor(R.color.white));
        inputView.setTextSize(15);
        // Example: type 4 gets the watcher, the filter and the item listener; type 3 or 403 gets
        // none of them.
        if (!TextUtils.isEmpty(hint)) {
            inputView.addTextChangedListener(new SuggestionTextWatcher(hint));
            inputView.setFilters(20);
            inputView.setOnItemClickListener(new SuggestionItemClickListener());
        }
    }

    private void setupAuthAddNumberMode() {
        setTitleText(getResources().getString(R.string.add_number_title));
        // This cancel button goes through onClick to onLeftClick's default branch, which backs out
        // with no result data.
        getLeftTextButton().setVisibility(View.VISIBLE);
        getLeftTextButton().setText(R.string.common_btn_cancel);
        getLeftTextButton().setOnClickListener(this);
        if (completeAuthFinishPage) {
            getRightTextButton().setText(R.string.done);
        } else {
            getRightTextButton().setText(R.string.nextStep);
        }
        getRightTextButton().setVisibility(View.VISIBLE);
        // The right button uses its own listener, not onClick.
        getRightTextButton().setOnClickListener(new ShortEditDoneClickListener(this));

        upTipView.setVisibility(View.VISIBLE);
        upTipView.setTextColor(getResources().getColor(R.color.commonBlack));
        downTipView.setVisibility(View.VISIBLE);
        inputView.setHint(getResources().getString(R.string.add_number_edit_hint));
        inputView.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        setTips(getResources().getString(R.string.add_number_up_text), getResources().getString(R.string.add_number_down_text));

        // 请求个数限制
        DoctorDataManager.getInstance().requestNumberLimit(simpleName, new AppointUpperCallback(this));
    }

    private void setupBackArrow() {
        // Used by types 51, 52, 423 and 424, whose back arrow submits the text through onLeftClick
        // instead of just closing.
        ImageButton backButton = getLeftButton();
        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    /**
     * Used by types 3 and 4: cancel backs out and done submits, both routed through onClick.
     */
    private void setupCancelDoneButtons() {
        Button cancelButton = getLeftTextButton();
        Button doneButton = getRightTextButton();
        cancelButton.setText(getResources().getString(R.string.common_btn_cancel));
        doneButton.setText(getResources().getString(R.string.common_btn_done));
        cancelButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    private void fillDepartment() {
        if (noRequest) {
            upTipView.setVisibility(View.GONE);
        } else {
            upTipView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            // Text of 21 or more chars is cut to its first 20. For example, 25 chars become 20,
            // and text of exactly 20 is kept whole.
            if (text.length() > 20) {
                text = text.substring(0, 20);
            }
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    private void fillHospital() {
        if (noRequest) {
            upTipView.setVisibility(View.GONE);
        } else {
            upTipView.setVisibility(View.VISIBLE);
        }

        // Same 20-character cut as fillDepartment; the hospital hint below is set even when no
        // text was passed.
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 20) {
                text = text.substring(0, 20);
            }
            inputView.setText(text);
            inputView.setSelection(text.length());
        }

        downTipView.setText(R.string.affiliat_hospital_hint);
        downTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each editor type to its empty-field toast; the screen stays open so the user can try
     * again.
     */
    private void showEmptyError() {
        switch (type) {
        case 3:
        case 424:
            ToastUtil.getInstance().showRes(R.string.department_cannot_be_empty);
            break;
        case 4:
        case 423:
            ToastUtil.getInstance().showRes(R.string.hospital_cannot_be_empty);
            break;
        case 51:
            ToastUtil.getInstance().showRes(R.string.hospital_cannot_be_empty);
            break;
        case 52:
            ToastUtil.getInstance().showRes(R.string.department_cannot_be_empty);
            break;
        case 420:
            ToastUtil.getInstance().showRes(R.string.name_cannot_be_empty);
            break;
        case 430:
            ToastUtil.getInstance().showRes(R.string.identification_cannot_be_correct);
            break;
        default:
            break;
        }
    }

    private void setupAddNumberMode() {
        setTitle(R.string.add_number_title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        // Type 403 routes its close and submit buttons to separate listener classes, so onClick is
        // not involved.
        getLeftButton().setOnClickListener(new ShortEditCloseListener(this));
        getRightTextButton().setVisibility(View.VISIBLE);
        getRightTextButton().setText(getResources().getString(R.string.common_btn_done));
        getRightTextButton().setOnClickListener(new ShortEditSubmitListener(this));

        Resources res = getResources();

        upTipView.setVisibility(View.VISIBLE);
        upTipView.setTextColor(getResources().getColor(R.color.commonBlack));
        inputView.setHint(getResources().getString(R.string.add_number_edit_hint));
        inputView.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        downTipView.setVisibility(View.VISIBLE);

        setTips(res.getString(R.string.add_number_up_text), res.getString(R.string.add_number_down_text));

        // 请求个数限制
        DoctorDataManager.getInstance().requestNumberLimit(simpleName, new AppointCountCallback(this));
    }

    /**
     * Updates each tip only when a non-null value differs from what is shown, so passing null
     * keeps the current tip. Each call also writes the field text back into the input and moves
     * the cursor to its end, replacing anything typed there. Package-visible and final, so other
     * classes in the package can call it.
     */
    final void setTips(String upTip, String downTip) {
        if (upTip != null && !upTipView.getText().toString().equals(upTip)) {
            upTipView.setText(upTip);
        }

        if (downTip != null && !downTipView.getText().toString().equals(downTip)) {
            downTipView.setText(downTip);
        }

        if (!TextUtils.isEmpty(text)) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    private void setupNameEditor() {
        setTitle(R.string.my_info_name);
        ImageButton backButton = getLeftButton();
        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton.setVisibility(View.VISIBLE);
        // The name editor's arrow uses its own listener; the hardware back key instead reaches
        // onBackPressed, which submits for type 420.
        backButton.setOnClickListener(new ShortEditRefreshListener(this));

        if (noRequest) {
            upTipView.setVisibility(View.GONE);
        } else {
            upTipView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 20) {
                text = text.substring(0, 20);
            }
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    private void setupIdentificationEditor() {
        setTitle(R.string.my_info_identification);
        ImageButton backButton = getLeftButton();
        setLeftButtonIcon(R.drawable.toparrow_white);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ShortEditReloadListener(this));

        if (noRequest) {
            upTipView.setVisibility(View.GONE);
        } else {
            upTipView.setVisibility(View.VISIBLE);
        }

        inputView.setHint(R.string.my_info_modify_identification);
        if (!TextUtils.isEmpty(text)) {
            // Text of 19 or more chars is cut to its first 18, and text of exactly 18 is kept.
            if (text.length() > 18) {
                text = text.substring(0, 18);
            }
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null doctor status forces a fresh login: the push-binding call reads the current token
        // and cuid before logout runs, and then the app restarts at the splash screen.
        if (CertificationUtil.getInstance().getDoctorStatus() == null) {
            ToastUtil.getInstance().showRes(R.string.relogin);
            PushBindManager.getInstance().bindPushDevice(false, DoctorApplication.getInstance().getUserToken(), DoctorApplication
                    .getInstance()
                    .getCuid(), DoctorApplication.getInstance().getResources().getText(R.string.server_bind_id_fail).toString());
            PassportManager.getInstance().logout();
            PassportManager.getInstance().restartToSplash(this, simpleName);
        }
    }

    /**
     * Checks the typed count, then sends the raw string rather than the parsed value. Example with
     * maxNumber 99: "5" is sent, "150" and "0" are rejected with the toast, and "007" passes as 7
     * but is sent as "007".
     */
    final void submitNumber() {
        String number = inputView.getText();
        int n = 1;
        try {
            // A value that will not parse, such as empty text or too many digits, sets n to 0 so
            // the range test below rejects it.
            n = Integer.valueOf(number);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (TextUtils.isEmpty(number) || (n < 1) || (n > maxNumber)) {
            // The toast joins the prefix string, maxNumber and the suffix string, so with 99 the
            // number sits between the two texts.
            String tip = SpanUtils.joinStrings(this, R.string.add_number_edit_prefix, String.valueOf(maxNumber),
                    R.string.add_number_edit_suffix);
            ToastUtil.getInstance().show(tip);
            return;
        }

        DoctorDataManager.getInstance().addNumber(simpleName, number, new AddNumberResultCallback(this));
    }

    /**
     * Types 3 and 4 and unlisted types back out via onBackPressed; 51, 52, 423 and 424 submit, so
     * their back arrow saves the text.
     */
    private void onLeftClick() {
        switch (type) {
        case 4:
            onBackPressed();
            break;
        case 3:
            onBackPressed();
            break;
        case 424:
            submitText();
            break;
        case 423:
            submitText();
            break;
        case 52:
            submitText();
            break;
        case 51:
            submitText();
            break;
        default:
            onBackPressed();
            break;
        }
    }

    /**
     * Within this class only setupCancelDoneButtons registers this activity on a right button, so
     * this runs for types 3 and 4, where it submits.
     */
    private void onRightClick() {
        switch (type) {
        case 4:
            submitText();
            break;
        case 3:
            submitText();
            break;
        default:
            onBackPressed();
            break;
        }
    }

    /**
     * Trims before the test, so "  Ward 5  " is returned as "Ward 5" and whitespace alone counts
     * as empty. Empty text is returned only for the types in allowEmptyTypes; otherwise
     * showEmptyError runs and the screen stays. The type doubles as the result code, so the caller
     * learns which field was edited.
     */
    final void submitText() {
        String newString = inputView.getText().trim();
        if (TextUtils.isEmpty(newString) && !allowEmptyTypes.contains(type)) {
            showEmptyError();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("string", newString);
        setResult(type, intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back submits for 51, 52, 420, 423, 424 and 430, so for 420 and 430 an empty field blocks
        // leaving and shows a toast. Every other type returns its type code with no data.
        switch (type) {
        case 423:
            submitText();
            break;
        case 424:
            submitText();
            break;
        case 52:
            submitText();
            break;
        case 51:
            submitText();
            break;
        case 420:
            submitText();
            break;
        case 430:
            submitText();
            break;
        default:
            setResult(type, null);
            finish();
            break;
        }

    }

    @Override
    public void onClick(View view) {
        // The text button and the image button on each side lead to the same handler.
        switch (view.getId()) {
        case R.id.txt_left:
        case R.id.btn_left:
            onLeftClick();
            break;
        case R.id.txt_right:
        case R.id.btn_right:
            onRightClick();
            break;
        default:
            break;
        }
    }

    /**
     * Marks the next text change as coming from a picked suggestion; it does not touch the text
     * itself.
     */
    private class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            userTyping = false;
        }
    }

    /**
     * Attached only for hospital types; hands each non-empty change to a deferred runnable posted
     * on handler.
     */
    class SuggestionTextWatcher implements TextWatcher {
        final BaseShortEditActivity activity = BaseShortEditActivity.this;
        String hint = "";

        private SuggestionTextWatcher(String hint) {
            this.hint = hint;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String key = s.toString();
            if (TextUtils.isEmpty(key)) {
                return;
            }

            // Each change posts its own runnable 2 ms later, carrying the key seen at that moment;
            // earlier posts are not removed.
            handler.postDelayed(new ShortEditDeferredCallRunnable(this, key), 2);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Returns either way, so nothing happens before a change.
            if (TextUtils.isEmpty(hint)) {
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses up the flag set by a suggestion pick, so later edits count as typing again.
            if (!userTyping) {
                userTyping = true;
                return;
            }
        }
    }

    /**
     * Package-visible way to fetch suggestions for a hint kind and key; it is tagged with
     * simpleName so onDestroy cancels it, and results go to ShortEditSuggestionCallback.
     */
    final void requestData(String hint, String key) {
        AgreementManager.getInstance().fetchSuggestion(simpleName, hint, key, new ShortEditSuggestionCallback(this));
    }
}
