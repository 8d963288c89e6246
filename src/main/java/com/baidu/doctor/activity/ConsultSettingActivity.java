/*
 * Lets a doctor turn paid consultation on or off and set its price. onCreate shows a loading state
 * and posts to CONSULT_DETAIL_URL, passing the reply to ConsultSettingLoadCallback. submitSetting
 * sends the switch state and price to CONSULT_SAVE_URL. The activity hands itself to its listener,
 * dialog and callback objects, and keeps many fields and final methods package-visible. Leaving by
 * the back key or the title back button goes through confirmExit. That method compares the current
 * switch and price with originalType and originalPrice, and asks before a change is dropped.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.utils.ActivityStartUtil;
import com.baidu.doctor.utils.KeyboardUtils;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.request.RequestSender;
import com.baidu.doctordatasdk.greendao.extramodel.CommonReturnResult;
import com.baidu.doctordatasdk.extramodel.ConsultSetting;

import java.util.HashMap;

public class ConsultSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String TAG = ConsultSettingActivity.class.getSimpleName();

    private ImageView priceIcon;
    private TextView priceText;
    private TextView priceUnitText;
    EditText priceInput;
    TextView tipsText;
    private ToggleButton priceSwitch;

    TextView serverInfoText;

    // 是否开通收费咨询
    boolean consultEnabled;

    String activeTitle;
    String desc;
    String activeUrl;
    long maxPrice;

    long defaultPrice;
    int statusConsulting;

    // 用于判断设置是否有变化，-1表示尚未取到
    long originalPrice = -1;
    /**
     * confirmExit compares this with consultEnabled ? 2 : 1, the same 1/2 values that
     * submitSetting sends as isOpen.
     */
    int originalType = -1;

    // 提交请求时使用的价格
    String price = "";

    // 来源页面
    String fromPage = "";

    /**
     * Reuses the caller's intent so that extras such as "from" come along; setClass replaces any
     * target already set on it.
     */
    public static void launch(Activity activity, Intent intent) {
        intent.setClass(activity, ConsultSettingActivity.class);
        ActivityStartUtil.startActivitySafely(activity, intent);
    }

    public static void launchForResult(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, ConsultSettingActivity.class);
        ActivityStartUtil.startActivitySafely(activity, intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consult_setting);
        setNetworkStatusMode(1);

        setTitle(R.string.my_consult_text);
        setRightButtonTextRes(R.string.common_btn_save);

        setupBackButton();

        if ((getIntent() != null) && (getIntent().getExtras() != null))
            fromPage = getIntent().getExtras().getString("from", "");

        priceIcon = (ImageView) findViewById(R.id.price_iv);
        priceText = (TextView) findViewById(R.id.price_tv);
        serverInfoText = (TextView) findViewById(R.id.price_tv_serverinfo);
        priceUnitText = (TextView) findViewById(R.id.price_unit_tv);
        priceInput = (EditText) findViewById(R.id.consult_price_input_et);
        tipsText = (TextView) findViewById(R.id.consult_tips);
        priceSwitch = (ToggleButton) findViewById(R.id.consult_switch);
        // The switch listener is attached before loading starts, so it is already in place when
        // the state is first applied.
        priceSwitch.setOnCheckedChangeListener(new ConsultSettingSwitchListener(this));

        View priceContainer = findViewById(R.id.price_container);
        priceContainer.setOnClickListener(this);

        setRightButtonClickListener(new ConsultSaveClickListener(this));

        showLoading(getResources().getString(R.string.progress_loading));
        // The request carries an empty parameter map, and its result goes to
        // ConsultSettingLoadCallback.
        new RequestSender.Builder()
                .setParams(new HashMap<String, String>())
                .setUrl(ApiRequest.CONSULT_DETAIL_URL)
                .build()
                .post(TAG, ConsultSetting.class, new ConsultSettingLoadCallback(this));
    }

    final void applyPriceState(boolean isOn) {
        // setChecked notifies the switch listener only when the state actually changes, so calling
        // this from that listener does not repeat itself.
        priceSwitch.setChecked(isOn);
        // On gives dark text, the focus background and a visible cursor; off gives grey text and
        // the normal background.
        int resId = isOn ? R.drawable.consult_price_on_icon : R.drawable.consult_price_off_icon;
        int tcId = isOn ? R.color.color_333333 : R.color.color_999999;
        int tColor = getResources().getColor(tcId);

        priceIcon.setImageResource(resId);
        priceText.setTextColor(tColor);
        priceUnitText.setTextColor(tColor);
        priceInput.setTextColor(tColor);

        priceInput.setCursorVisible(isOn);
        moveCursorToEnd(priceInput);
        int drawableId = isOn ? R.drawable.xml_consult_price_focus : R.drawable.xml_consult_price_normal;
        priceInput.setBackgroundResource(drawableId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_container:
                // Tapping the price row opens the keyboard only while paid consultation is on.
                if (consultEnabled) {
                    KeyboardUtils.showOrHideKeyboardDelayed(priceInput, true);
                }
                break;
        }
    }

    @Override
    protected void closeActivity() {
        // The keyboard is hidden at once, before confirmExit may show a dialog.
        KeyboardUtils.showOrHideKeyboard(priceInput, false);
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the back key, so the system does not close the page before
            // confirmExit decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Example: with originalType 2 and originalPrice 500, the switch on and the input "5"
        // gives 500, so there is no dialog and the page finishes with RESULT_OK. An input of "6"
        // gives 600 and shows the dialog. The Long from Long.valueOf is unboxed, so values are
        // compared, not references.
        int tempConsultType = consultEnabled ? 2 : 1;
        // 原始设置未取到时不提示保存
        boolean profileChanged = (originalType != -1 && originalPrice != -1)
                && (originalType != tempConsultType || originalPrice != Long.valueOf(getPriceInCents()));
        if (profileChanged) {
            CommonConfirmDialog dlg = new CommonConfirmDialog(this);
            dlg.setCancelText(R.string.common_btn_back);
            dlg.setOkText(R.string.continue_input);
            dlg.setContent(R.string.confirm_save);
            dlg.setContentTextSize(16);
            dlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
            dlg.setListener(new ConsultExitConfirmListener(this));
            // The dialog is shown only while the activity is not finishing, so it never opens over
            // a closing window.
            if (!isFinishing()) {
                dlg.show();
            }
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    final void showOpenSuccessDialog() {
        CommonConfirmDialog tipDialog = new CommonConfirmDialog(this);
        tipDialog.setCancelText(R.string.common_btn_close);
        tipDialog.setOkText(R.string.consult_setting_first_btn);
        tipDialog.setContent(R.string.consult_setting_first_success);
        tipDialog.setTitleVisibility(View.GONE);
        tipDialog.setContentTextSize(16);
        tipDialog.setCancelable(false);
        // Neither the back key nor an outside touch dismisses this dialog; only its buttons,
        // through the listener, do.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
        tipDialog.setListener(new ConsultPatientDialogListener(this, tipDialog));
        if (!isFinishing()) {
            tipDialog.show();
        }
    }

    final void showTipDialog(String content, String next, final int from) {
        CommonTipDialog tipDialog = new CommonTipDialog(this);
        tipDialog.setTipText(content);
        tipDialog.setButtonText(next);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setButtonBackground(R.drawable.btn_white_88);

        int width = (int) getResources().getDimension(R.dimen.dialog_btn_width);
        int height = (int) getResources().getDimension(R.dimen.dialog_btn_height);
        tipDialog.setButtonPadding(width, height);
        int color = getResources().getColor(R.color.btn_white_text);
        tipDialog.setButtonTextColor(color);

        // A from value of 2 uses TipPatientListener; any other value uses TipDismissListener.
        switch (from) {
            case 2:
                tipDialog.setListener(new TipPatientListener(this, tipDialog));
                break;

            default:
                tipDialog.setListener(new TipDismissListener(this, tipDialog));
                break;
        }
        tipDialog.show();
    }

    final void hideKeyboardDelayed(final int msDelay) {
        KeyboardUtils.showOrHideKeyboardDelayed(priceInput, false);
        // The page finishes msDelay milliseconds later on the main handler, after the keyboard
        // hide has been requested.
        DoctorApplication.getInstance().getMainHandler().postDelayed(new FinishRunnable(this), msDelay);
    }

    final void showCloseConfirmDialog() {
        CommonConfirmDialog dlg = new CommonConfirmDialog(this);
        dlg.setCancelText(R.string.consult_setting_left);
        dlg.setOkText(R.string.consult_setting_right);
        dlg.setContent(R.string.consult_setting_dialog_words);
        dlg.setTitleVisibility(View.GONE);
        dlg.setContentTextSize(16);
        dlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
        dlg.setListener(new ConfirmSaveListener(this, dlg));
        if (!isFinishing()) {
            dlg.show();
        }
    }

    // 更新标志isOpen：1不开通诊间微聊，2开通诊间微聊
    final void submitSetting() {
        HashMap<String, String> params = new HashMap<String, String>();
        // type is always "1". The price field must be set before this call, or its initial "" is
        // sent.
        params.put("type", "1");
        params.put("isOpen", consultEnabled ? "2" : "1");
        params.put("price", price);
        // Saving uses GET, while loading the settings uses POST.
        new RequestSender.Builder()
                .setUrl(ApiRequest.CONSULT_SAVE_URL)
                .setParams(params)
                .build()
                .get(TAG, CommonReturnResult.class, new ConsultSettingCallback(this));
    }

    /**
     * 从界面EditText获取输入价格，并转换单位为分
     * @return 诊间微聊会话价格，如果未输入价格返回“0”
     */
    final String getPriceInCents() {
        String priceText = priceInput.getText().toString();
        if (TextUtils.isEmpty(priceText))
            return "0";

        // Whole yuan only: "12" becomes "1200". Long.valueOf throws NumberFormatException on text
        // containing a decimal point or any other non-digit.
        return String.valueOf(Long.valueOf(priceText) * 100);
    }
}
