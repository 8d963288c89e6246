/*
 * Hosts the fragment where a doctor fills in personal information, under a title bar whose right
 * icon button opens an ExitConfirmPopup. The fragment reports back through PersonInfoListener. The
 * activity turns those callbacks into Intents that pass the fragment's Bundle on to the doctor
 * list or work-info screens. It can also open the user protocol page in BaseWebviewActivity, but
 * only when the network is available. LifecycleStatManager is paused in onPause, onStop and
 * onSaveInstanceState, and resumed only in onResume.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.BaseWebviewActivity;
import com.baidu.doctor.dialog.ExitConfirmPopup;
import com.baidu.doctor.util.LifecycleStatManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.fragment.PersonInfoListener;
import com.baidu.doctor.fragment.PersonalInofoFragment;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

public class ClaimDoctorPersonInfoActivity extends BaseTitleActivity implements
        View.OnClickListener, PersonInfoListener {
    private final String TAG = ClaimDoctorPersonInfoActivity.class.getSimpleName();
    private ImageButton rightButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNetworkStatusMode(1);
        setContentView(R.layout.activity_base_container);
        LifecycleStatManager.getInstance();
        setupTitleBar();
        // A fresh PersonalInofoFragment is switched into the container on every creation,
        // replacing whatever currentFragment held.
        switchFragment(currentFragment, new PersonalInofoFragment(), R.id.fragment_container);
    }


    private void setupTitleBar() {
        setTitleText("填写个人信息");
        setRightButtonIcon(R.drawable.more);
        rightButton = getRightButton();
        rightButton.setOnClickListener(this);
        // The cast assumes the button's parent hands out margin layout params. Margins and padding
        // are zeroed so the more icon takes the button's whole area.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        rightButton.setLayoutParams(lp);
        rightButton.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the right title button is matched by id; a click from any other view falls through
        // and does nothing.
        switch (v.getId()) {
        case R.id.btn_right:
            ExitConfirmPopup moreMenuDialog = new ExitConfirmPopup(this);
            moreMenuDialog.setupViews();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onStop() {
        // pause is called from both onPause and onStop, so leaving the screen normally calls it
        // twice, while resume is called once.
        LifecycleStatManager.getInstance().pause();
        super.onStop();
    }

    @Override
    protected void onResume() {
        LifecycleStatManager.getInstance().resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        LifecycleStatManager.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LifecycleStatManager.getInstance().pause();
        Logger.debug("dht", TAG + " onSaveInstanceState() is called");
    }

    @Override
    public void openClaimDoctorList(Bundle bundle) {
        Intent intent = new Intent(this,ClaimDoctorListActivity.class);
        // putExtras copies the fragment's Bundle into the Intent, so the next screen reads exactly
        // the keys the fragment wrote.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openWorkInfo(Bundle bundle) {
        Intent intent = new Intent(this,ClaimDoctorWorkInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openUserProtocol() {
        // Without a network nothing is opened and only a toast is shown.
        if (Tools.isNetworkAvailable()){
            String user_protocal_url = AgreementManager.getInstance().getDisclaimerUrl();
            Intent intent = new Intent(ClaimDoctorPersonInfoActivity.this, BaseWebviewActivity.class);
            Bundle bundle = new Bundle();
            // The three webview_ keys tell BaseWebviewActivity where the request came from, which
            // title to show and which URL to load.
            bundle.putString("webview_from", "user_protocal");
            bundle.putString("webview_title", ClaimDoctorPersonInfoActivity.this.getResources().getString(R.string.user_protocal_title));
            bundle.putString("webview_link", user_protocal_url);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.getInstance().showRes(R.string.common_no_network);
        }
    }
}
