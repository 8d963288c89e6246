/*
 * Hosts the personal-information step of the claim form. It shows a title bar with a more button
 * and adds a PersonalInofoFragment to the container. The PersonalInfoCallback methods implemented
 * here start the doctor list, the work-information form or the user agreement, and forward the
 * given bundle as extras for the first two. LifecycleStatManager's resume() is called in onResume,
 * and its pause() is called in onPause, onStop and onSaveInstanceState.
 */
package com.baidu.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.doctor.R;
import com.baidu.doctor.fragment.PersonalInfoCallback;
import com.baidu.doctor.fragment.PersonalInofoFragment;
import com.baidu.doctor.util.LifecycleStatManager;

/**
 * 
 * 认领真实资料->-表单填写流程：填写个人信息
 * 
 */

public class ClaimDoctor_FillinpersonalinformationActivity extends
        BaseTitleActivity implements View.OnClickListener, PersonalInfoCallback {

    private ImageButton moreButton;

    /**
     * 
     * 页面首先被加载
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_container);
        // getInstance() is called before the fragment is added, and its result is not kept.
        LifecycleStatManager.getInstance();
        initViews();
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added each time onCreate runs.
        manager.beginTransaction()
                .add(R.id.fragment_container, new PersonalInofoFragment())
                .commit();

    }

    /**
     * 加载顶部栏
     */
    private void initViews() {// 载入UI界面
        setTitleText("填写个人信息");
        setRightButtonIcon(R.drawable.more);

        moreButton = getRightButton();
        moreButton.setOnClickListener(this);
        // The cast requires MarginLayoutParams; margins and padding on the more button are zeroed,
        // as on the doctor list screen.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) moreButton
                .getLayoutParams();
        mlp.setMargins(0, 0, 0, 0);
        moreButton.setLayoutParams(mlp);
        moreButton.setPadding(0, 0, 0, 0);
    }

    /**
     * 点击更多按钮打开退出确认页面
     */

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
       
        // Only the right (more) button is handled, and it opens ConfirmExitActivity; no listener
        // is set on the left button here.
        case R.id.btn_right:
            Intent i = new Intent(
                    ClaimDoctor_FillinpersonalinformationActivity.this, ConfirmExitActivity.class);
            startActivity(i);
            break;
        default:
            break;
        }

    }

    /**
     * 收到关闭的请求消息时关闭该界面
     */

    protected void handleCloseRequest(Bundle data) {
        // Closes only when the bundle holds true under this class's simple name; a null bundle or
        // a missing key leaves the screen open.
        if (data != null
                && data.getBoolean(
                        "ClaimDoctor_FillinpersonalinformationActivity", false)) {
            finish();
        }
    }

    /**
     * Activity停止时执行
     */
    @Override
    protected void onStop() {

        // pause() runs before super in onStop, onPause and onSaveInstanceState, so leaving the
        // screen can call it more than once; resume() runs only in onResume.
        LifecycleStatManager.getInstance().pause();
        super.onStop();
    }

    /**
     * Activity恢复时执行
     */
    @Override
    protected void onResume() {

        LifecycleStatManager.getInstance().resume();
        super.onResume();
    }

    /**
     * Activity暂停时执行
     */
    @Override
    protected void onPause() {

        LifecycleStatManager.getInstance().pause();
        super.onPause();

    }

    /**
     * 保存实例状态时执行
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        LifecycleStatManager.getInstance().pause();
        super.onSaveInstanceState(outState);
    }

    /**
     * 跳转到医生列表页面
     */

    @Override
    public void openDoctorList(Bundle bundle) {

        Intent i = new Intent(
                ClaimDoctor_FillinpersonalinformationActivity.this,
                ClaimDoctor_DoctorListActivity.class);
        // The bundle is passed on as the intent extras, so ClaimDoctor_DoctorListActivity finds
        // keyname, latitude, longtitude and id only if the caller put them in.
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * 跳转到填写工作信息页面
     */
    @Override
    public void openWorkInformation(Bundle bundle) {

        Intent i = new Intent(
                ClaimDoctor_FillinpersonalinformationActivity.this,
                ClaimDoctor_FillinworkinformationActivity.class);
        // The bundle is forwarded unchanged as extras to the work-information form.
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * 打开用户协议页面
     */
    @Override
    public void openUserAgreement() {
        Intent i = new Intent(
                ClaimDoctor_FillinpersonalinformationActivity.this,
                ClaimDoctor_BaiduProActivity.class);
        // No extras are sent; the agreement page gets its address from AgreementManager.
        startActivity(i);

    }
}
