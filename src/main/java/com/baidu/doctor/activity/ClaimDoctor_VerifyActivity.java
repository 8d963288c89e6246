/*
 * Final screen of the claim flow: it shows the audit outcome in one fragment and lets the user
 * refresh it. onCreate broadcasts "doctor_finish_activity" with a true flag for each earlier claim
 * screen and sets up the title bar. It then adds a fail, pass or submitted fragment, chosen by the
 * audit status in the intent or by a "from" value of "submit". The refresh button, and each resume
 * after the first while the status is "2", call fetchAuditState. onAuditLoaded swaps in the pass
 * or fail fragment. Requests carry the canonical class name so onStop can cancel them, and the
 * fragment listener methods navigate onward.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.fragment.VerifyFailFragment;
import com.baidu.doctor.fragment.VerifyFailListener;
import com.baidu.doctor.fragment.VerifyPassFragment;
import com.baidu.doctor.fragment.VerifyPassListener;
import com.baidu.doctor.fragment.VerifySubmitFragment;
import com.baidu.doctor.fragment.VerifySubmitListener;
import com.baidu.doctor.update.UpdateChecker;
import com.baidu.doctordatasdk.api.ClaimCallbackFull;
import com.baidu.doctordatasdk.api.DoctorApi;
import com.baidu.doctordatasdk.extramodel.DoctorRegister_UserState_Audit;
import com.baidu.doctordatasdk.extramodel.GoodAtResponse;
import com.baidu.mobstat.StatService;
import com.common.util.CommonUtils;

public class ClaimDoctor_VerifyActivity extends BaseActivity implements View.OnClickListener, VerifyFailListener,
    VerifyPassListener, VerifySubmitListener {

    /**
     * Set from the intent in showStateFragment and again by every onAuditLoaded call, even a
     * failed one.
     */
    private DoctorRegister_UserState_Audit audit;

    private ImageButton refreshButton;
    private ImageButton moreButton;

    /**
     * Holds "0", "1" or "2" from the intent audit, or "done" once a loaded audit shows pass or
     * fail. onResume polls only while it is "2".
     */
    private String status = "";

    /**
     * onResume also polls when this equals "submit"; onAuditLoaded sets it to "done".
     */
    private String auditState = "";

    /**
     * true from onCreate or onResume until onPause, so checkUpdate2 checks for updates only while
     * this screen is in front.
     */
    private boolean resume = false;
    /**
     * The first onResume comes right after onCreate has already shown the state, so polling waits
     * for the second.
     */
    private int resumeCount = 0;

    public DoctorRegister_UserState_Audit getAudit() {
        return audit;
    }

    public ImageButton getRefreshButton() {
        return refreshButton;
    }

    private final static String activityName = ClaimDoctor_VerifyActivity.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);

        resume = true;

        isVerifyPage = true;
        // Sent before any UI is built so the earlier claim screens can close themselves.
        sendFinishBroadcast();

        initTitleBar();
        showStateFragment();

    }
    private void checkUpdate2(){
    	if(resume){
    		Log.d("dht", getClass().getName()+ "   checkUpdate() ===============================");
			UpdateChecker.checkUpdate(this, true, null);
		}
    }

    private void showStateFragment() {
        Bundle bundle = getIntent().getExtras();
        // "verifystate" "1" means the intent carries a serialized audit. For any status other than
        // 0, 1 or 2 no fragment is added, but the update check still runs.
        if (bundle.getString("verifystate", "").equals("1")) {
            audit = (DoctorRegister_UserState_Audit)bundle.getSerializable("UserStateModel_audit");
            if (audit == null) {
                Toast.makeText(this, "获取信息错误，请退出app重试", Toast.LENGTH_SHORT).show();
            } else {
                status = String.valueOf(audit.getStatus());// 状态：0：已经通过；1：未通过；2：待审核
                if (status.equals("1")) {
                    // Uses add because the container is empty at creation; onAuditLoaded uses
                    // replace to swap fragments later.
                    getFragmentManager().beginTransaction().add(R.id.fragment_container, new VerifyFailFragment())
                        .commit();

                } else if (status.equals("0")) {
                    getFragmentManager().beginTransaction().add(R.id.fragment_container, new VerifyPassFragment())
                        .commit();

                } else if (status.equals("2")) {
                    getFragmentManager().beginTransaction().add(R.id.fragment_container, new VerifySubmitFragment())
                        .commit();
                    
                }
                checkUpdate2();

            }
        } else if (bundle.getString("from", "").equals("submit")) {
            // The submit path shows the pending fragment with no audit model and no update check.
            getFragmentManager().beginTransaction().add(R.id.fragment_container, new VerifySubmitFragment()).commit();
        }

    }

    private void sendFinishBroadcast() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // Each key matches a claim screen's simple name, the form the work and upload screens
        // check in onRestoreState. The bundle is attached both as extras and nested under
        // "bundle".
        bundle.putBoolean("ClaimDoctor_FillinpersonalinformationActivity", true);
        bundle.putBoolean("ClaimDoctor_FillinworkinformationActivity", true);
        bundle.putBoolean("ClaimDoctor_UploadResActivity", true);
        bundle.putBoolean("ClaimDoctor_ComfirmActivity", true);
        bundle.putBoolean("ClaimDoctor_ClaimDoctor_DoctorListDetailActivity", true);
        bundle.putBoolean("ClaimDoctor_DoctorListActivity", true);
        bundle.putBoolean("ClaimDoctor_BaiduProActivity", true);
        intent.putExtras(bundle);
        intent.putExtra("bundle", bundle);
        intent.setAction("doctor_finish_activity");
        sendBroadcast(intent);

    }

    private void initTitleBar() {
        setTitleText("百度医生认证");
        getRightTextView().setVisibility(View.GONE);

        // The left title button acts as refresh here instead of back.
        setLeftButtonImage(R.drawable.icon_refresh);
        refreshButton = getLeftButton();
        setLeftButtonVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        setRightButtonImage(R.drawable.more);
        moreButton = getRightButton();
        setRightButtonVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)moreButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(layoutParams);
        moreButton.setPadding(0, 0, 0, 0);

        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick())
            return;

        if (view == refreshButton) {
            StatService.onEvent(this, "claim_verify_refresh", "default", 1);
            showProgress(getResources().getString(R.string.progress_loading));
            fetchAuditState();
        } else if (view == moreButton) {
            Intent intent = new Intent(this, ConfirmExitActivity.class);
            startActivity(intent);
        }

    }

    private void fetchAuditState() {
        // The request token is the canonical name that onStop cancels under.
        String token = activityName;
        ClaimCallbackFull.getInstance().getAuditState(token, new AuditStateCallback(this));
    }

    /**
     * Code 1 is the success case. Status 0 shows pass and status 1 shows fail, and both set status
     * and auditState to "done" so polling stops. Any other status leaves the fragment and status
     * as they were, so a pending "2" keeps polling on resume. Any other code shows the request
     * error.
     */
    final void onAuditLoaded(int code, DoctorRegister_UserState_Audit audit) {
        this.audit = audit;
        if (code == 1) {
            
                if (audit.getStatus() == 0) {
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, new VerifyPassFragment())
                        .commit();
                    status = "done";
                    auditState = "done";
                }

                else if (audit.getStatus() == 1) {// 未通过
                    getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new VerifyFailFragment())
                        .commit();
                    status = "done";
                    auditState = "done";
                }
                
            
        } else {
            showRequestError();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        resume = true;
        // Example: opened with status "2", the first resume makes the count 1 and does not poll.
        // Coming back later makes it 2 and fetches the state, until a pass or fail sets status to
        // "done".
        if (resumeCount > 1 && (status.toString().equals("2".toString()) || auditState.equals("submit"))) {
            showProgress(getResources().getString(R.string.progress_loading));
            fetchAuditState();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        resume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any audit request still running under this screen's token, so no callback
        // arrives after the screen stops.
        DoctorApi.getInstance().cancelRequest(activityName);
    }

    /**
     * Re-opens the confirm screen with the fragment's bundle and closes this screen.
     */
    @Override
    public void onReSubmit(Bundle bundle) {
        Intent intent = new Intent(this, ClaimDoctor_ComfirmActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSetWorkTime(Bundle bundle) {
        Intent intent = new Intent(ClaimDoctor_VerifyActivity.this, setWorkTimeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }


    @Override
    public void onShowVerifyDetail() {
        Intent intent = new Intent(this, ClaimDoctor_VerifyDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onEditGoodAt(GoodAtResponse goodAt) {
        // Opens the skill editor in verify mode with the current good-at data and -1 for both int
        // arguments.
        SkillAddActivity.start(ClaimDoctor_VerifyActivity.this,SkillAddActivity.From.verify,-1,goodAt,-1);
    }
}
