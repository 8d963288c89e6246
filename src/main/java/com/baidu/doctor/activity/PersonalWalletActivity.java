/*
 * Shows the doctor's wallet balance and offers a transfer-out button, a details screen and an
 * earning screen. The balance is fetched through JsonRequestService when the screen is created and
 * again after any launched screen returns, but only while the network is available. The
 * transfer-out button's enabled state follows the balance text. Transferring needs the doctor id
 * from the cached profile. If that profile lacks any required field, a reload is started through
 * MyInfoPresenter.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.JsonRequestService;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.common.util.Tools;

import java.util.HashMap;

/**
 * 个人钱包
 * 
 */
public class PersonalWalletActivity extends BaseTitleActivity implements View.OnClickListener {

    ImageView headImage;
    TextView balanceLabel;
    TextView balanceNum;
    Button makeMoneyButton;
    Button cashButton;
    TextView cashText;
    /**
     * Reused for every screen this activity launches; it always holds the most recent one.
     */
    Intent pendingIntent;
    /**
     * Sent as the transferAmount parameter as is, through String.valueOf.
     */
    String transferAmount;
    private JsonRequestService walletService = new JsonRequestService();
    /**
     * Used both as the log tag and as the tag passed with each wallet request.
     */
    private String logTag = "PersonalWalletActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mywallet);

        initTitleBar();
        initViews();
        loadData();
    }

    private void loadData() {
        // Without a network, only a toast is shown and the balance text stays as it was.
        if (Tools.isNetworkAvailable()) {
            fetchBalance();
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);

        }
    }

    private void initTitleBar() {
        setTitleText(getResources().getString(R.string.my_wallet));
        setLeftButtonIcon(R.drawable.toparrow_white);
        setRightButtonTextRes(R.string.my_wallet_detailed);
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.doctor_info_head);
        balanceLabel = (TextView) findViewById(R.id.tv_my_wallet_balance);
        balanceNum = (TextView) findViewById(R.id.tv_my_wallet_balancenum);
        cashButton = (Button) findViewById(R.id.it_my_wallet_cash);
        makeMoneyButton = (Button) findViewById(R.id.tv_my_wallet_make_money);
        cashText = (TextView) findViewById(R.id.tv_my_wallet_cash);
        // Passing an empty string makes setLinkText return at once, so cashText keeps its layout
        // text.
        setLinkText(cashText, "");
        // Runs before any fetch, so the first state depends on the balance text from the layout.
        updateCashButtonState();
        getLeftButton().setOnClickListener(this);
        getRightTextButton().setOnClickListener(this);
        makeMoneyButton.setOnClickListener(this);
        cashButton.setOnClickListener(this);

    }

    final void setLinkText(TextView textView, String string) {
        // Null or empty text leaves the view untouched.
        if (string == null || TextUtils.isEmpty(string)) {
            return;
        }
        View.OnClickListener listener = new WalletClickListener(this);
        try {
            SpannableString ss = new SpannableString(string);
            // The clickable span covers four characters starting at the first '百'; if that
            // character is absent, indexOf gives -1, setSpan throws, and the catch below leaves
            // the text unset.
            ss.setSpan(new ClickableLinkSpan(listener),
                    string.indexOf(String.valueOf('百')),
                    string.indexOf(String.valueOf('百')) + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the link from showing a colored box when pressed.
            textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据余额设置提现按钮是否可用
     * 
     */
    final void updateCashButtonState() {
        // Disabled when the text is the "none" string or parses to an amount of 0; any other
        // amount enables it.
        if (getResources().getString(R.string.my_wallet_balancenum_none).equals(balanceNum.getText().toString())
                || Tools.parseAmount(balanceNum.getText().toString()) == 0) {
            cashButton.setEnabled(false);
        } else {
            cashButton.setEnabled(true);
        }
    }

    private void fetchBalance() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // Sends an empty parameter map; WalletBalanceCallback handles the reply.
        walletService.fetchJsonObject(logTag, parameters, new WalletBalanceCallback(this));
    }

    /**
     * 转出余额到百度钱包
     */
    final void transferToWallet() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        // Can return a profile that is still incomplete while a reload runs; only a null profile
        // skips the transfer.
        MyInfoResponse myinfoResponse = getMyInfoOrReload();
        if (myinfoResponse != null) {
            parameter.put("doctorId", String.valueOf(myinfoResponse.getDoctorId()));
            parameter.put("transferAmount", String.valueOf(transferAmount));
            // The type and desc fields are fixed for this transfer kind.
            parameter.put("type", "1");
            String desc = "转出到百度钱包";
            parameter.put("desc", desc);
            walletService.submitJsonObject(logTag, parameter, new WithdrawStatusCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 800) {
            // Request 800 resets the shown balance to a formatted zero before the reload below.
            balanceNum.setText(Tools.formatAmount(Integer.parseInt("0")));
        }
        // Runs after every result, whatever the request or result code, so the balance is fetched
        // again each time.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                pendingIntent = new Intent(this, BalancePaymentsActivity.class);
                // Both launched screens use request 810, which has no case of its own here;
                // returning from either just reloads the balance.
                startActivityForResult(pendingIntent, 810);
                break;
            case R.id.tv_my_wallet_make_money:
                pendingIntent = new Intent(this, MakeMoneyActivity.class);
                startActivityForResult(pendingIntent, 810);
                break;
            case R.id.it_my_wallet_cash:
                transferToWallet();
                break;
        }
    }

    /**
     * Returns the cached profile at once. If it is incomplete, it also starts an asynchronous
     * reload whose result goes to WalletRefreshListenerImpl and not to this caller.
     */
    public MyInfoResponse getMyInfoOrReload() {
        MyInfoResponse myInfo = DoctorApplication.getInstance().getMyInfo();
        if (!isInfoComplete(myInfo)) {
            MyInfoPresenter presenter = new MyInfoPresenter(logTag);
            presenter.setCallback(new WalletRefreshListenerImpl(this));
            presenter.loadMyInfo(false);
        }
        return myInfo;
    }

    private boolean isInfoComplete(MyInfoResponse myInfo) {
        // Complete means not null and every listed field non-null; one null field, e.g. a missing
        // hospital name, triggers a reload.
        return myInfo != null && myInfo.getName() != null
                && myInfo.getTitle() != null
                && myInfo.getHospitalName() != null
                && myInfo.getDepartment() != null
                && myInfo.getHeadThumbnail() != null
                && myInfo.getDoctorId() != null;

    }

    /**
     * Passes span clicks on to a plain View.OnClickListener and draws the linked text underlined
     * in the app's accent color.
     */
    class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickableLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_ff696a));
            // setFlags replaces all paint flags with only the underline flag, clearing any others
            // that were set.
            ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

    }

}
