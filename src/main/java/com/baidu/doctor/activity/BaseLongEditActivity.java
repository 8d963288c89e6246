/*
 * Full-screen editor for one long text passed in through intent extras, returning the edited text
 * as the activity result. onCreate reads the title, original text, hint, length limit and a source
 * code, then installs a length filter, a MaxLengthTextWatcher and a delayed scroll. The field
 * starts non-focusable, and the first tap turns focus on and opens the keyboard. Done rejects
 * empty text unless extraFlag is set, and goes back unchanged if nothing changed. Otherwise source
 * 220 saves through PatientGroupApi under TAG3, which onDestroy cancels, while other sources
 * return the text with fromSource as the result code.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.common.util.Tools;

public class BaseLongEditActivity extends BaseTitleActivity implements
        View.OnClickListener {

    /**
     * Tag attached to update requests so onDestroy can cancel any still in flight.
     */
    private static final String TAG3 = BaseLongEditActivity.class.getSimpleName();

    /**
     * Kept so submitText can read treatmentHistoryId later; null when started without extras.
     */
    private Bundle bundle;

    ScrollView scrollView;

    EditText editText;

    TextView textView;

    private String title = "";
    private String originalText = "";
    private String hint = "";
    /**
     * Caller's source code. It picks the empty-text message and the submit path, and is returned
     * as the result code.
     */
    int fromSource = -1;
    /**
     * 200 applies only when there are no extras. With extras, a missing long_edit_len gives
     * getInt's default of 0.
     */
    private int maxLength = 200;
    /**
     * When true, empty or blank text may be submitted.
     */
    private Boolean extraFlag = false;
    private boolean firstClickPending = true;
    /**
     * Runs the delayed scroll. Its callbacks are cleared in onDestroy so nothing runs after
     * destroy.
     */
    private Handler handler = new Handler();

    private TextWatcher textWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_long_edittext_activity);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSource = bundle.getInt("long_edit_from");
            title = bundle.getString("long_edit_title");
            originalText = bundle.getString("long_edit_text");
            hint = bundle.getString("long_edit_hint");
            maxLength = bundle.getInt("long_edit_len");
            extraFlag = bundle.getBoolean("long_edit_extra", false);
        }
        initEditView();
        initTitle();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        PatientGroupApi.cookieHeaders().cancelRequests(TAG3);
        super.onDestroy();
    }

    private void initEditView() {
        // 初始化视图
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        editText = (EditText) findViewById(R.id.edit_text);
        textView = (TextView) findViewById(R.id.text_view);

        // The watcher must exist before addTextChangedListener below.
        createLengthWatcher(maxLength);

        // The length filter stops both typed and pasted input beyond maxLength characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setHint(hint);
        editText.addTextChangedListener(textWatcher);
        editText.setOnClickListener(this);
        // Not focusable at start, so the screen opens without the keyboard. onClick turns focus on
        // at the first tap.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        if (originalText.length() > maxLength) {
            originalText = originalText.substring(0, maxLength - 1);
        }
        editText.setText(originalText);

        scheduleScroll();
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        setTitleText(title);
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonTextRes(R.string.done);
        getLeftButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);
    }

    /**
     * Compares the untrimmed field text with originalText. Adding only trailing spaces therefore
     * counts as a change, even though the trimmed text is what gets submitted.
     */
    private boolean isTextChanged() {
        String noteText = editText.getText().toString();
        return !originalText.equals(noteText);
    }

    private void createLengthWatcher(int maxLength) {
        // 限制输入
        textWatcher = new MaxLengthTextWatcher(this, maxLength);
    }

    private void scheduleScroll() {
        // The runnable runs 100 ms later on the main looper through handler.
        handler.postDelayed(new ScrollToBottomRunnable(this), 100);
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is read on every click but used only by the Done branch.
        String submitText = editText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.edit_text:
                if (firstClickPending) {
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so it opens the keyboard while
                    // it is hidden.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    firstClickPending = false;
                }
                break;

            case R.id.btn_left:
                finish();
                break;

            case R.id.txt_right:
                // With extraFlag false, empty or whitespace-only text shows a message and the page
                // stays open. Unchanged text leaves through onBackPressed with no data.
                if (!extraFlag && TextUtils.isEmpty(submitText)) {
                    showEmptyError();
                } else {
                    if (isTextChanged()) {
                        submitText(submitText);
                    } else {
                        onBackPressed();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void showEmptyError() {
        // Sources 421 and 422 get their own messages; any other source gets the generic one.
        switch (fromSource) {
            case 421:
                ToastUtil.getInstance().showRes(R.string.my_info_expert_empty);
                break;

            case 422:
                ToastUtil.getInstance().showRes(R.string.my_info_experience_empty);
                break;

            default:
                ToastUtil.getInstance().showRes(R.string.edittext_cannot_be_empty);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A cancel still returns fromSource as the result code, but with null data instead of an
        // intent carrying long_edit_text.
        setResult(fromSource, null);
        finish();
    }

    private void submitText(String name) {
        Intent intent = new Intent();
        intent.putExtra("long_edit_text", name);

        // Source 220 saves on the server and does not finish here; SaveRemarkCallback receives the
        // result intent. An empty record id or no network shows a toast and keeps the page open.
        if (fromSource == 220) {
            StatsManager.getInstance().onEventWithSession(this, "patient_add_remind_done");
            // 处理就诊记录的备忘录
            if (bundle != null) {
                String consultId = bundle.getString("treatmentHistoryId", "");

                if (consultId.equals("")) {
                    ToastUtil.getInstance().show("数据异常--就诊记录id为空,请点击取消，重新刷新数据");
                } else {
                    if (Tools.isNetworkAvailable()) {
                        PatientGroupApi.cookieHeaders().updateTreatmentNote(TAG3, consultId, name,
                                new SaveRemarkCallback(
                                        BaseLongEditActivity.this, intent));
                    } else {
                        ToastUtil.getInstance().showRes(R.string.net_error);
                    }
                }

            }
        } else {
            // For source 421 the text is also sent as expert_common, with an empty expert_special.
            if (fromSource == 421) {
                intent.putExtra("expert_common", name);
                intent.putExtra("expert_special", "");
            }
            setResult(fromSource, intent);
            finish();
        }
    }
}
