/*
 * Edits one long text field, the good-at summary (type 16, up to 200 characters) or practice
 * experience (types 12 and 18, up to 1500), with a remaining-characters counter in leftText. The
 * "from" extra picks what Done does: "my" uploads the text for doctorId through PushBindManager,
 * "modify" hands it straight back to the caller. The editor starts unfocusable so the keyboard
 * stays closed until the first tap. createTextWatcher must run before the watcher is added in
 * onCreate, and setupViews runs last so its setText goes through that watcher and updates the
 * counter.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctordatasdk.api.ApiRequest.ValuePair;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.greendao.business.MyInfoResponseBusiness;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

public class ModifyGoodAtActivity extends BaseTitleActivity implements View.OnClickListener, PushBindManager.ResultListener {
    EditText editText;
    TextView leftText;
    private String originalText = null;
    private int type;
    /**
     * Cleared after the first tap so the focus change and keyboard toggle happen only once.
     */
    private boolean firstClick = true;
    private TextWatcher textWatcher;
    private Button leftButton, rightButton;
    ScrollView scrollView;
    /**
     * Expected to be "my" or "modify"; setupViews and onClick call equals on it, so the intent
     * must supply it for types 12, 16 and 18.
     */
    String from = null;
    /**
     * Read from the intent only when from is "my", the one case that uploads; otherwise it stays
     * -1.
     */
    private int doctorId = -1;
    private static final String TAG = ModifyGoodAtActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = getIntent().getExtras();
        this.originalText = intent.getString("string");
        this.type = intent.getInt("type");
        from = intent.getString("from");
        if (from != null && from.equals("my")) {
            doctorId = intent.getInt("doctor_id");
        }

        setContentView(R.layout.claimdoctor_modifygoodat_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        editText = ((EditText) findViewById(R.id.edit_text));
        leftText = ((TextView) findViewById(R.id.tvLeft));
        leftButton = (Button) findViewById(R.id.txt_left);
        rightButton = (Button) findViewById(R.id.txt_right);

        // The watcher and the LengthFilter share the same limit, so the filter stops typed input
        // at the number the counter counts down from.
        if (this.type == 16) {
            createTextWatcher(200);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            editText.setHint(getResources().getString(R.string.my_goodat_hint));
        } else if (this.type == 12 || this.type == 18) {
            createTextWatcher(1500);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});
            editText.setHint(getResources().getString(R.string.my_experience_hint));
        }
        editText.addTextChangedListener(this.textWatcher);
        editText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Not focusable until the first tap, which onClick handles, so the keyboard does not open
        // when the screen starts.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        setupViews();
    }

    private void setupViews() {
        setLeftButtonText(getResources().getString(R.string.cancel));
        setRightButtonText(getResources().getString(R.string.done));
        if (this.type == 16) {
            if (from.equals("my")) {
                setTitle(R.string.my_work_expert);
            } else if (from.equals("modify")) {
                setTitle(R.string.verify_work_expert);
            }
            //擅长简介200字内
            if (originalText.length() > 200) {
                originalText = originalText.substring(0, 200);
            }
        } else if (this.type == 12 || this.type == 18) {
            setTitle(R.string.my_work_experience);
            //执业经历1500字内
            if (originalText.length() > 1500) {
                // Unlike the good-at case, over-long experience text is dropped rather than cut: a
                // 1600-character value opens an empty editor, and originalText becomes "" for the
                // change check.
                originalText = "";
            }
        }
        // An empty originalText leaves the field as the layout has it, so the watcher does not
        // fire from setupViews.
        if (!TextUtils.isEmpty(originalText)) {
            editText.setText(originalText);
        }

        scrollToEnd();
    }

    /**
     * Compares the untrimmed field with originalText as shortened in setupViews, so a
     * 250-character good-at value, cut to 200 and left unedited, counts as unchanged.
     */
    private boolean isTextChanged() {
        return !originalText.equals(editText.getText().toString());
    }

    @Override
    public void onClick(View view) {
        // Trimmed for the empty check and for the value handed back, so whitespace-only input
        // counts as empty.
        String inputText = editText.getText().toString().trim();
        switch (view.getId()) {
            case R.id.edit_text:
                // Only the first tap makes the field focusable and toggles the keyboard; later
                // taps do nothing in this method.
                if (firstClick) {
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    firstClick = false;
                }
                break;
            case R.id.txt_left:
                // Cancel reports the type as result code with no data intent.
                setResult(type, null);
                finish();
                break;
            case R.id.txt_right:
                if (!TextUtils.isEmpty(inputText)) {
                    if (isTextChanged()) {
                        if (type == 16) {
                            if (from.equals("my")) {
                                uploadMyInfo();
                            } else if (from.equals("modify")) {
                                returnDefinedGoodAt();
                            }
                        } else if (type == 12 || type == 18) {//医生 编辑执业经历
                            if (from.equals("my")) {
                                uploadIntro();
                            } else if (from.equals("modify")) {
                                returnResult(inputText);
                            }
                        }
                    } else {
                        // Unchanged text finishes without setResult, so the caller gets the
                        // default cancelled result.
                        finish();
                    }
                } else {
                    if (type == 16) {
                        Toast.makeText(getApplicationContext(), "擅长不能为空", Toast.LENGTH_SHORT).show();
                    } else if (type == 12 || type == 18) {
                        Toast.makeText(getApplicationContext(), "执业经历不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    //返回专业经历 or 擅长简介
    private void returnResult(String inputText) {
        Intent data = new Intent();
        data.putExtra("string", inputText);
        // Reached only for types 12 and 18, from the modify path or after an intro upload
        // succeeds, so the result code is 12 or 18.
        setResult(this.type, data);
        finish();
    }

    //返回擅长病症 专家验证
    private void returnDefinedGoodAt() {
        // Uses result code 24 instead of the type, with the trimmed text under good_at_defined and
        // an empty good_at_custom.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("good_at_defined", editText.getText().toString().trim());
        bundle.putString("good_at_custom", "");
        data.putExtras(bundle);
        setResult(24, data);
        finish();
    }

    //上传我的页面-擅长
    private void uploadMyInfo() {
        // This path reports through MyInfoUpdateCallback, not onResult. The separate good-at
        // part is cleared: the whole text is the common part now.
        List<ValuePair> list = new ArrayList<ValuePair>();
        list.add(new ValuePair("goodAtDisease", editText.getText().toString()));
        list.add(new ValuePair("goodAtDiseaseAlone", ""));
        showLoading(getResources().getString(R.string.progress_upload));
        PushBindManager.getInstance().requestGoodAtData(doctorId, list, new MyInfoUpdateCallback(this));
    }

    //上传我的页面-执业经历
    private void uploadIntro() {
        // Only this upload uses this activity as the callback, so onResult handles the intro
        // alone.
        List<ValuePair> list = new ArrayList<ValuePair>();
        list.add(new ValuePair("intro", editText.getText().toString()));
        showLoading(getResources().getString(R.string.progress_upload));
        PushBindManager.getInstance().requestGoodAtData(doctorId, list, this);
    }

    //上传执业经历的返回结果
    @Override
    public void onResult(boolean result, int errno) {
        // Success stores the untrimmed text as the intro of the first local profile for the
        // logged-in account, then returns the trimmed text and closes; failure shows a toast and
        // keeps the editor open for another try.
        dismissLoadingOnDestroy();
        if (result) {
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            if (account != null) {
                List<MyInfoResponse> list = MyInfoResponseBusiness.getInstance().loadByPassId(account.uid);
                if (list.size() > 0) {
                    list.get(0).setIntro(editText.getText().toString());
                    MyInfoResponseBusiness.getInstance().update(list.get(0));
                }
            }

            returnResult(editText.getText().toString().trim());
        } else {
            Toast.makeText(DoctorApplication.getInstance(), R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
        // Any errno other than -1 is saved as the data-integrity value on both outcomes.
        if (errno != -1) {
            AppPreferences.getInstance().setDataIntegrity(errno);
        }
    }

    private Handler handler = new Handler();

    // Counts characters toward the input limit
    private int getCharNum(String text) {
        return text.length();
    }

    /**
     * Builds the watcher for limit i. Its own fields carry state between callbacks: afterChange is
     * the text inserted by the latest change, MAX_TEXT marks that the field went over the limit,
     * and afterLen is the cursor position at that moment, where trimming starts.
     */
    private void createTextWatcher(final int i) {
        this.textWatcher = new TextWatcher() {
            private CharSequence afterChange;
            private boolean MAX_TEXT = false;
            private final int inputLen = i;
            private int afterLen = 0;


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // A limit of 0 turns the whole watcher off.
                if (inputLen != 0) {
                    // Start i and count i2 locate the inserted text; typing "ab" at position 5
                    // gives characters 5 to 7.
                    afterChange = charSequence.subSequence(i, i + i2);

                    // Only over-limit text with a collapsed cursor arms the trim that
                    // afterTextChanged performs.
                    if (getCharNum(editText.getText().toString()) > inputLen && editText.getSelectionStart() == editText.getSelectionEnd()) {
                        MAX_TEXT = true;

                        afterLen = editText.getSelectionStart();
                    }
                    // handle input count
                    String leftCount;
                    // Over the limit the counter shows 0. Otherwise it shows the limit minus the
                    // length difference between the field and charSequence, corrected by the
                    // selection bounds; while MAX_TEXT is set and the text fits, the counter is
                    // left unchanged.
                    if (getCharNum(editText.getText().toString()) > inputLen) {
                        leftCount = "0";
                        leftText.setText(leftCount);
                    } else if (getCharNum(charSequence.toString()) > inputLen && editText.getSelectionStart() == editText.getSelectionEnd()) {
                        leftCount = String.valueOf(inputLen - (getCharNum(editText.getText().toString()) - getCharNum(charSequence.toString()) - editText.getSelectionEnd() + editText.getSelectionStart()));
                        leftText.setText(leftCount);
                    } else if (!MAX_TEXT) {
                        if (editText.getSelectionStart() == editText.getSelectionEnd()) {
                            leftCount = String.valueOf(inputLen - (getCharNum(editText.getText().toString()) - getCharNum(charSequence.toString()) - editText.getSelectionEnd() + editText.getSelectionStart()));
                            leftText.setText(leftCount);
                        } else {
                            // With a selected range, charSequence's length takes the place of the
                            // selection start in the formula.
                            leftCount = String.valueOf(inputLen - (getCharNum(editText.getText().toString()) - getCharNum(charSequence.toString()) - editText.getSelectionEnd() + charSequence.toString().length()));
                            leftText.setText(leftCount);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (MAX_TEXT) {
                    // Posted to the handler so the trim runs after the current text change has
                    // finished, not inside this callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the text between the cursor recorded in onTextChanged and
                            // the current cursor.
                            editable.delete(afterLen, editText.getSelectionStart());
                            // If the remaining text plus the inserted piece still exceeds the
                            // limit, one more character before afterLen is removed and the run
                            // ends without resetting the field or clearing MAX_TEXT.
                            if (getCharNum(editable.toString()) + getCharNum(afterChange.toString()) > inputLen) {
                                editable.delete(afterLen - 1, editText.getSelectionStart());
                                return;
                            }
                            // The watcher is detached during setText so it does not fire again.
                            // The cursor is then moved to the end, and the flag is cleared last.
                            editText.removeTextChangedListener(textWatcher);
                            editText.setText(editable.toString());
                            editText.addTextChangedListener(textWatcher);
                            editText.setSelection(editable.toString().length());
                            MAX_TEXT = false;
                        }
                    });
                }
            }
        };
    }

    private void scrollToEnd() {
        // Delayed by 100 ms so it runs after setupViews returns and the text set there has had
        // time to lay out, giving editText its full height.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, editText.getHeight());
            }
        }, 100);
    }
}
