/*
 * Picks the fragment for the doctor's current certification stage from the launching intent's
 * extras and shows it full screen without a title bar. doctor_status chooses the stage. Status 107
 * is split further by doctor_appointment_status, and appointment status 115 also by the clinic
 * status from CertificationUtil. An unknown doctor status finishes the activity. The floating
 * dialog is shown only on a fresh start, and only when the object cache has no
 * "FloatingDialogShow" entry.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.fragment.DoctorFailAppointmentFragmentNew;
import com.baidu.doctor.fragment.DoctorFailFragmentNew;
import com.baidu.doctor.fragment.DoctorSuccessAppointmentConfirmFragment;
import com.baidu.doctor.fragment.DoctorSuccessNeedWorkTimeFragment;
import com.baidu.doctor.fragment.DoctorSuccessNoWorkFragment;
import com.baidu.doctor.fragment.DoctorUncommitFragmentNew;
import com.baidu.doctor.fragment.DoctorWaitVerifyFragmentNew;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.ObjectCacheManager;

public class DoctorStatusTabActivity extends BaseTitleActivity {

    private final String TAG = DoctorStatusTabActivity.class.getSimpleName();

    /**
     * Read at the start of showStatusFragment and used only for appointment status 115.
     */
    private CertificationUtil.ClinicStatus clinicStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complete_auth);

        doubleBackExit = true;
        hideTitleBar();

        showStatusFragment();

        //显示悬浮窗
        if (savedInstanceState == null) {
            // A non-null cache entry means the dialog has already been shown, so it is not shown
            // again.
            if (ObjectCacheManager.getInstance().get("FloatingDialogShow") == null) {
                showFloatingDialog();
            }
        }
    }

    private void showStatusFragment() {
        clinicStatus = CertificationUtil.getInstance().getClinicStatus();
        // With no extras the method returns without adding a fragment, leaving R.id.root empty.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        // The whole extras bundle becomes every fragment's arguments.
        Bundle savedInstanceState = getIntent().getExtras();
        if (savedInstanceState == null) {
            finish();
            return;
        }

        // A missing key yields 9999: for doctor_status that reaches default and finishes, while
        // for the appointment status it picks DoctorSuccessAppointmentConfirmFragment.
        int status = savedInstanceState.getInt("doctor_status", 9999);
        int appointmentStatus = savedInstanceState.getInt("doctor_appointment_status", 9999);
        switch (status) {

            case 101:
                ViewUtils.replaceFragment(this, R.id.root, DoctorUncommitFragmentNew.class, savedInstanceState, null);
                break;
            case 102:
                ViewUtils.replaceFragment(this, R.id.root, DoctorWaitVerifyFragmentNew.class, savedInstanceState, null);
                break;
            case 103:
                ViewUtils.replaceFragment(this, R.id.root, DoctorWaitVerifyFragmentNew.class, savedInstanceState, null);
                break;
            case 104:
                ViewUtils.replaceFragment(this, R.id.root, DoctorFailFragmentNew.class, savedInstanceState, null);
                break;
            case 107:
                //根据提交预约时间申请状态：未提交申请预约，提交申请预约未审核，申请预约审核不通过，申请预约审核通过
                switch (appointmentStatus) {
                    case 111:
                        ViewUtils.replaceFragment(this, R.id.root, DoctorSuccessAppointmentConfirmFragment.class, savedInstanceState, null);
                        break;
                    case 114:
                        ViewUtils.replaceFragment(this, R.id.root, DoctorFailAppointmentFragmentNew.class, savedInstanceState, null);
                        break;
                    case 112:
                        ViewUtils.replaceFragment(this, R.id.root, DoctorWaitVerifyFragmentNew.class, savedInstanceState, null);
                        break;
                    case 113:
                        ViewUtils.replaceFragment(this, R.id.root, DoctorWaitVerifyFragmentNew.class, savedInstanceState, null);

                        break;
                    // Only ClinicNoAppointment and NoClinicHours choose a fragment; any other or
                    // null clinic status leaves root unchanged.
                    case 115:
                        if (clinicStatus != null) {
                            if (clinicStatus == CertificationUtil.ClinicStatus.ClinicNoAppointment) {
                                ViewUtils.replaceFragment(this, R.id.root, DoctorSuccessNeedWorkTimeFragment.class, savedInstanceState, null);
                            } else if (clinicStatus == CertificationUtil.ClinicStatus.NoClinicHours) {
                                //若诊所状态检查结果为“无出诊时间”，添加按钮“补充出诊时间”，下一屏显示服务预约规划入口
                                ViewUtils.replaceFragment(this, R.id.root, DoctorSuccessNoWorkFragment.class, savedInstanceState, null);
                            }
                        }
                        break;
                    default:
                        ViewUtils.replaceFragment(this, R.id.root, DoctorSuccessAppointmentConfirmFragment.class, savedInstanceState, null);
                        break;
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * The superclass is not called, so no view or fragment state goes into outState, and the
     * screen is rebuilt from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the floating dialog before destroy so it does not outlive its window.
        if (mFloatingDialog != null && mFloatingDialog.isShowing()) {
            mFloatingDialog.cancel();
            mFloatingDialog = null;
        }
        super.onDestroy();
    }
}
