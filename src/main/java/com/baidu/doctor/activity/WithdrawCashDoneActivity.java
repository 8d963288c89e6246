/*
 * Confirmation page after a withdrawal. It formats the int extra cash_in_wallet with
 * Tools.formatAmount and shows it. The left title button closes the page. The done button opens
 * the wallet home through WalletManager unless a monkey test is detected.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.wallet.WalletManager;
import com.baidu.doctor.views.DrawableCenterButton;
import com.common.util.MonkeyTestChecker;
import com.common.util.Tools;

public class WithdrawCashDoneActivity extends BaseTitleActivity implements OnClickListener {
    DrawableCenterButton doneButton;
    TextView cashNumView;
    private String cashText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_done_cash);
        // Fills cashText, which initViews reads, so this must stay first.
        readExtras();
        initTitleBar();
        initViews();
    }

    private void readExtras() {
        // A missing extra becomes 0 and is still formatted.
        int cashInWallet = getIntent().getIntExtra("cash_in_wallet", 0);
        cashText = Tools.formatAmount(cashInWallet);
    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.makemoney));  //提现
        setLeftButtonText(getResources().getString(R.string.common_btn_close));
        getLeftTextButton().setOnClickListener(this);
    }

    private void initViews() {
        doneButton = (DrawableCenterButton) findViewById(R.id.btn_withdraw_cash_done);
        cashNumView = (TextView) findViewById(R.id.tv_withdraw_cashnum);

        // The layout's own text stays only when formatAmount returned null or an empty string.
        if (!TextUtils.isEmpty(cashText)) {
            cashNumView.setText(cashText);
        }
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_left:
                finish();
                break;
            case R.id.btn_withdraw_cash_done:
                // Under a monkey test the click returns early, so automated tapping never leaves
                // for the wallet.
                if (MonkeyTestChecker.isMonkeyTest()) {
                    return;
                } else {
                    WalletManager.getInstance().startWallet2();  //钱包首页
                }
                break;
            default:
                break;
        }
    }
}
