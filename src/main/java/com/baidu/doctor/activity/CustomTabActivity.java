package com.baidu.doctor.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import com.baidu.doctor.R;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.dialog.CustomProgressDialog;

public class CustomTabActivity extends ActivityGroup {
	static final String TAG = CustomTabActivity.class.getSimpleName();
    protected TabHost tabHost;

    protected String defaultTabTag = null;
    protected int defaultTabIndex = -1;
    public CustomProgressDialog progressDialog;
    CommonTipDialog tipDialog;
    private BroadcastReceiver operatorReceiver = new OperationReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_host);
        // The receiver is unregistered in onDestroy; a failed unregister is ignored there.
        IntentFilter filter = new IntentFilter(
                "android.provider.Telephony.OP_RECEIVED");
        registerReceiver(operatorReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(operatorReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    public void openInputMethod(View view) {
        try {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE. Any failure is only
            // logged.
            InputMethodManager inputmanger = (InputMethodManager) getSystemService("input_method");
            inputmanger.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView triggers onContentChanged, so tabHost is set here before onCreate
        // returns. setup with the local activity manager is needed for tabs that host activities.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        if (tabHost != null) {
            tabHost.setup(getLocalActivityManager());
        }
    }

    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }
    
    protected void onSaveInstanceState(Bundle outState) {        
        super.onSaveInstanceState(outState);
        String currentTab = tabHost.getCurrentTabTag();
        if (currentTab != null){
            outState.putString("currentTab", currentTab);
        }
    }


    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState!=null){
            String currentTab = savedInstanceState.getString("currentTab");
            if (currentTab != null) {
                tabHost.setCurrentTabByTag(currentTab);
            }
            // If the saved tag does not restore a tab, the default tag is tried first, then
            // defaultTabIndex if it is 0 or more.
            if (tabHost.getCurrentTab() < 0){
                if (defaultTabTag != null){
                    tabHost.setCurrentTabByTag(defaultTabTag);
                } else {
                    if (defaultTabIndex >= 0){
                        tabHost.setCurrentTab(defaultTabIndex);
                    }
                }
            }
        }
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Falls back to the first tab when neither restore nor a subclass selected one.
        if (tabHost.getCurrentTab() == -1) {
            tabHost.setCurrentTab(0);
        }
    }

    public void showProgress(String tips) {
        createAndShowProgress(tips);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * 展示loading框，并锁定返回键
     *
     * @param tips
     */
    private void createAndShowProgress(String tips) {
        // An existing dialog is reused, so tips only apply when the dialog is first created.
        // Non-cancelable means back does not close it.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, tips);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * 关闭loading框
     */
    void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            // Cleared so the next show builds a fresh dialog with new tips.
            progressDialog = null;
        }

    }
    
    public void showTipDialog(String title) {
        tipDialog = new CommonTipDialog(this);
        tipDialog.setTipText(title);
        tipDialog.setButtonText(getString(R.string.common_btn_close));
        tipDialog.setListener(new CustomTabTipListener(this));

        // Not shown while the activity is finishing.
        if (tipDialog != null && !isFinishing()) {
            tipDialog.show();
        }
    }
    
    public void dismissTipDialog() {
        if (null != tipDialog) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }
}
