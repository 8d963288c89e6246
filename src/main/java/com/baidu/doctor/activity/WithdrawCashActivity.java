/*
 * Withdrawal entry page. The balance arrives as the int extra cash_in_wallet and is written into a
 * balance sentence whose tail is a clickable span handing the amount to an AmountClickListener.
 * The amount field enables the transfer-out button only while it holds text. Tapping that button
 * parses the entered amount and warns when it exceeds the balance. The back key and the left title
 * button both close the page.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.JsonRequestService;
import com.common.util.Tools;

public class WithdrawCashActivity extends BaseTitleActivity implements OnClickListener {

    Button turnoutButton;
    TextView cashNumView;
    EditText cashEdit;
    private int cashInWallet;   //现有钱包金额
    /**
     * Set from Tools.parseAmount on each transfer-out tap and compared with cashInWallet as an
     * int.
     */
    private int withdrawAmount;

    private JsonRequestService withdrawModel = new JsonRequestService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        initTitleBar();
        // Must run before initViews, which renders cashInWallet; in the other order the balance
        // would show as 0.
        readExtras();
        initViews();
    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.my_wallet_crash));
        setLeftButtonText(getResources().getString(R.string.cancel));
        getLeftTextButton().setOnClickListener(this);
    }

    private void initViews() {
        turnoutButton = (Button) findViewById(R.id.btn_withdraw_crash_turnout);
        cashNumView = (TextView) findViewById(R.id.tv_withdraw_cashnum);
        cashEdit = (EditText) findViewById(R.id.et_withdraw_cash_edit);
        showBalance(cashNumView, cashInWallet);

        turnoutButton.setOnClickListener(this);
        // Attaching the watcher does not fire it, so the button's starting enabled state comes
        // from the layout until the first edit.
        cashEdit.addTextChangedListener(cashTextWatcher);
    }

    private void readExtras() {
        Intent intent = getIntent();
        // Defaults to 0 when the caller omits the extra.
        cashInWallet = intent.getIntExtra("cash_in_wallet", 0);
    }
    /**
     * Empty text disables the transfer-out button, and any text at all, even spaces, enables it.
     */
    private TextWatcher cashTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            if (cashEdit.getText().length() == 0) {
                turnoutButton.setEnabled(false);
            } else {
                turnoutButton.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    // 在余额文字中插入金额，并让逗号后的部分可点击
    private void showBalance(TextView view, int cashInWallet) {
        String wallet = getResources().getString(R.string.transfer_amount_balance);
        StringBuilder sb = new StringBuilder(wallet);
        // The amount goes right after the first full-width yen sign; with no such sign, indexOf
        // gives -1 and the amount is inserted at position 0.
        int l1 = wallet.indexOf(String.valueOf('￥')) + 1;
        sb.insert(l1, Tools.formatAmount(cashInWallet));
        String text = sb.toString();
        final View.OnClickListener listener = new AmountClickListener(this, cashInWallet);
        SpannableString ss = new SpannableString(text);
        // The span runs from just after the first full-width comma to the end; with no comma,
        // indexOf gives -1 and the whole text becomes clickable.
        ss.setSpan(new WithdrawCashActivity.ClickableListenerSpan(listener)
                , text.indexOf(String.valueOf('，')) + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps LinkMovementMethod's press highlight from showing behind
        // the span.
        view.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and consumes the event, so the base class's back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_left:
                finish();
                break;
            case R.id.btn_withdraw_crash_turnout: //转出
                withdrawAmount = Tools.parseAmount(cashEdit.getText().toString());

                // e.g. with a balance of 5000, a parsed 6000 shows the warning while 5000 passes,
                // since the test is strictly greater.
                if (withdrawAmount > cashInWallet) { // 余额不足
                    ToastUtil.getInstance().showRes(R.string.wallet_to_cash_warn_not_enough);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inner span that forwards clicks to a wrapped listener; being non-static lets updateDrawState
     * use the activity's getResources.
     */
    class ClickableListenerSpan extends ClickableSpan implements OnClickListener {
        private final OnClickListener listener;

        public ClickableListenerSpan(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link color from color_61B7DC and no underline, replacing ClickableSpan's default
            // link look.
            ds.setColor(getResources().getColor(R.color.color_61B7DC));
            ds.setUnderlineText(false);
        }
    }
}
