/*
 * Work settings screen with two entries, clinic hours and add-number requests, each gated by
 * CertificationUtil. At creation each entry's middle text is enabled from canAccessFunction with
 * false as its second argument; a tap repeats the check with true and opens the next screen only
 * if it passes. Taps on either entry and the hardware back key each send a PbStatReporter code
 * before anything else happens.
 */
package com.baidu.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.views.ImageTextArrow;
import com.common.util.Tools;

/**
 * 工作设置Activity
 */
public class MyWorkSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Both views come from the layout in onCreate and are not reassigned afterwards.
     */
    private ImageTextArrow workTimeItem, addNumberItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_setting);
        setTitle(R.string.my_work_setting);
        setLeftButtonIcon(R.drawable.toparrow_white);
        // Back navigation from the title bar is handed to WorkSettingBackClickListener instead of
        // this class's onClick, which has no case for the left button.
        getLeftButton().setOnClickListener(new WorkSettingBackClickListener(this));

        workTimeItem = (ImageTextArrow) findViewById(R.id.doctor_work_time);
        addNumberItem = (ImageTextArrow) findViewById(R.id.doctor_add_number);

        workTimeItem.setMidTextEnabled(CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.ClinicHours, false));
        addNumberItem.setMidTextEnabled(CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.AddNumber, false));

        workTimeItem.setOnClickListener(this);
        addNumberItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_work_time:
                PbStatReporter.report("040401"); // 坐诊时间点击数
                // 已认证
                if (CertificationUtil.getInstance().
                        canAccessFunction(CertificationUtil.MyFunction.ClinicHours, true)) {
                    openWorkTimePage();
                }
                break;
            case R.id.doctor_add_number:
                PbStatReporter.report("040402"); // 申请加号点击数
                // 已认证
                if (CertificationUtil.getInstance().
                        canAccessFunction(CertificationUtil.MyFunction.AddNumber, true)) {
                    // Only the add-number path checks connectivity; with no network a request_fail
                    // toast is shown and the edit screen is not opened.
                    if (!Tools.isNetworkAvailable()) {
                        ToastUtil.getInstance().showRes(R.string.request_fail);
                    } else {
                        openAddNumberPage();
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * 进入工作时间页面
     */
    private void openWorkTimePage() {
        // The clinic-hours screen needs a cached doctor record with an id above zero; otherwise a
        // no_doctor_id toast is shown instead.
        if (DoctorApplication.getInstance().getMyInfo() != null
                && DoctorApplication.getInstance().getMyInfo().getDoctorId() > 0) {
            Intent intent = new Intent(MyWorkSettingActivity.this, MyWorkTimeActivity.class);
            Bundle bundle = new Bundle();
            // The extras give the target screen the "MY" origin and the doctor id, and it is
            // started with request code 15.
            bundle.putString("from", "MY");
            bundle.putInt("doctor_id", DoctorApplication.getInstance().getMyInfo().getDoctorId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 15);
        } else {
            ToastUtil.getInstance().showRes(R.string.no_doctor_id);
        }
    }

    /**
     * 进入申请加号页面
     */
    private void openAddNumberPage() {
        Intent intent = new Intent(MyWorkSettingActivity.this, BaseShortEditActivity.class);
        Bundle bundle = new Bundle();
        // The editor opens with empty text, and type 403 matches the request code it is started
        // with.
        bundle.putString("string", "");
        bundle.putInt("type", 403);
        intent.putExtras(bundle);
        startActivityForResult(intent, 403);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PbStatReporter.report("040403");// 物理返回键
        }
        // The event is still passed to the superclass, so back navigation goes on after the
        // report.
        return super.onKeyDown(keyCode, event);
    }
}
