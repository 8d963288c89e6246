/*
 * Shows the about screen: the app version, the support hotline and email when a config feature
 * flag allows, a disclaimer page, a manual update check and a hidden debug toggle reached by
 * tapping the logo. onCreate builds the UpdatePrompt before initViews, so the update row can use
 * it from its first click. Every tap goes through one onClick that dispatches by view id.
 * Permission results are passed to that same UpdatePrompt, so a check that asks for a permission
 * can continue.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.AppConfig;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.dialog.CommonEditDialog;
import com.baidu.doctor.update.ClientUpdateManager;
import com.baidu.doctor.update.UpdatePrompt;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.ImageTextArrow;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.common.util.Tools;

public class AboutActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Logo taps since the last toggle; onLogoTapped resets it to 0 each time the toggle fires.
     */
    private int debugTapCount = 0;
    private ImageTextArrow checkUpdateArrow;
    private UpdatePrompt updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        updateChecker = new UpdatePrompt(this);

        // 初始化CommonTitle
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setTitleText("关于康宁助手医护版");
        setLeftButtonIcon(R.drawable.toparrow_white);
        getLeftButton().setOnClickListener(new FinishOnClickListener(AboutActivity.this));
    }

    private void initViews() {
        ImageTextArrow exemptionAgreement = (ImageTextArrow) findViewById(R.id.exemption_agreement);
        checkUpdateArrow = (ImageTextArrow) findViewById(R.id.check_update);
        ImageView doctorLogo = (ImageView) findViewById(R.id.doctor_logo);

        exemptionAgreement.setOnClickListener(this);
        checkUpdateArrow.setOnClickListener(this);
        doctorLogo.setOnClickListener(this);

        // When this flag is off, the phone and email views keep whatever text the layout gives
        // them.
        if (OuterConfigManager.getInstance().isFeatureEnabled(606)) {
            TextView phoneTextView = ((TextView) findViewById(R.id.about_phone));
            phoneTextView.setText("客服电话: " +
                    OuterConfigManager.getInstance().getConfig().confData.appInfo.hotLine);
            TextView emailTextView = ((TextView) findViewById(R.id.about_email));
            emailTextView.setText("客服邮箱: " +
                    OuterConfigManager.getInstance().getConfig().confData.appInfo.hotEmail);
        }

        TextView version = (TextView) findViewById(R.id.tvVersion);
        version.setText(AppConfig.appVersion);

        // The static flag is read only once, when the views are built. INVISIBLE hides the badge
        // but keeps its space in the row.
        if (ClientUpdateManager.updateStarted) {
            checkUpdateArrow.setNewBtnVisibility(View.VISIBLE);
        } else {
            checkUpdateArrow.setNewBtnVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exemption_agreement:
                openAgreement();
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.doctor_logo:
                onLogoTapped();
                break;
            default:
                break;
        }
    }

    private void openAgreement() {
        // The disclaimer is a web page, so without a network only a toast is shown and no web view
        // opens.
        if (Tools.isNetworkAvailable()) {
            BaseWebviewActivity.startWebview(this, "my_agreement",
                    getResources().getString(R.string.agreement_title), AgreementManager.getInstance().getDisclaimerUrl());
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }

    private void checkUpdate() {
        updateChecker.checkForUpdate(false);
        // The badge is cleared as soon as the user starts a check, whatever the check finds.
        checkUpdateArrow.setNewBtnVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarded before super so that the update prompt sees the permission result first.
        updateChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onLogoTapped() {
        // Ten taps raise the count from 0 to 10; the eleventh tap finds 10, resets it and fires
        // the toggle.
        if (debugTapCount < 10) {
            debugTapCount++;
        } else {
            debugTapCount = 0; // reset debug switch counter for next time
            // When debug mode is off, a code must be typed into a dialog of at most 20 characters,
            // and the listener handles it. When it is on, one more run of taps turns it off right
            // away.
            if (AppPreferences.getInstance().isDebugSwitch() == false) {
                final CommonEditDialog dialog = new CommonEditDialog(this);
                dialog.setTitle(getResources().getString(R.string.debug_dialog_content));
                dialog.setHint(getResources().getString(R.string.debug_dialog_content));
                dialog.setMaxLength(20);
                dialog.setListener(new AboutDebugCodeListener(AboutActivity.this, dialog));
                // The dialog is skipped when the activity is already finishing, so it is never
                // attached to a closing window.
                if (!AboutActivity.this.isFinishing()) {
                    dialog.show();
                }
            } else {
                AppPreferences.getInstance().setDebugSwitch(false);
                ToastUtil.getInstance().show("recover!");
            }
        }
    }

}
