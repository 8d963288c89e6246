/*
 * Runs the guided completion steps from a static instance: start stores the list of step codes,
 * and each advance call opens the page for the next step and moves the index forward. Steps 0 and
 * 1 first load the doctor's info and open their page through AuthStepListener, while step 2 opens
 * BaseShortEditActivity directly. When advance gets finishPage true, it finishes the current page
 * after 300 ms and marks the previous step done in the doctor status. Once every step has been
 * opened, the next advance finishes the activity, opens TabMainActivity and marks the last step
 * done. start must run before advance, since advance reads the static instance.
 */
package com.baidu.doctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.activity.BaseShortEditActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.extramodel.DoctorStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善认证信息的引导流程
 * 步骤: 0 预约设置, 1 个人技能, 2 号源上限
 */
public class CompleteAuthFlow {

    /**
     * Step codes in the order they are shown; the list may be a subset, such as [1, 2].
     */
    private List<Integer> steps = new ArrayList<>();
    /**
     * Index of the next step to open. It equals steps.size() once every step has been opened.
     */
    private int stepIndex;
    //上一步
    private int lastStep;

    /**
     * Replaced on each start call, so starting a new flow discards the progress of the previous
     * one.
     */
    private static CompleteAuthFlow instance;

    /**
     * Also used as the request tag for the presenters and the good-at fetch.
     */
    static final String TAG = CompleteAuthFlow.class.getSimpleName();

    /**
     * 开始引导流程
     */
    public static void start(List<Integer> steps) {
        // A fresh instance resets stepIndex and lastStep to 0.
        instance = new CompleteAuthFlow();
        instance.steps.clear();
        instance.steps.addAll(steps);
    }

    /**
     * 进入下一个页面
     */
    public static void advance(Activity activity, boolean finishPage) {
        // True while steps remain to be opened. With steps [0, 2]: stepIndex 0 opens step 0 with
        // isLast false, stepIndex 1 opens step 2 with isLast true, and stepIndex 2 falls to the
        // else branch.
        if (instance.steps.size() != 0 && instance.stepIndex <= instance.steps.size() - 1) {
            // Computed before the post-increment, so it describes the step about to be opened.
            boolean isLast = instance.stepIndex == instance.steps.size() - 1;
            int step = instance.steps.get(instance.stepIndex++);
            instance.dispatchStep(activity, step, isLast);
            // Picks a statistics event from the step just dispatched and the finishPage flag.
            switch (step) {
                case 0:
                    if (finishPage) {
                        StatsManager.getInstance().onEventWithSession(
                                activity.getApplicationContext(),
                                "appointsetting_from_skill");
                    }
                    break;
                case 1:
                    if (!finishPage) {
                        StatsManager.getInstance().onEventWithSession(
                                activity.getApplicationContext(),
                                "skill_from_appointment");
                    }
                    break;
                case 2:
                    if (finishPage) {
                        StatsManager.getInstance().onEventWithSession(
                                activity.getApplicationContext(),
                                "srclimit_from_appointsetting");
                    }
                    break;
            }
            if (finishPage) {
                //延迟finish掉当前页面
                DoctorApplication.getInstance().getMainHandler()
                        .postDelayed(new FinishActivityTask(activity), 300);
                // Marks lastStep as done, which is the step whose page is being left, not the step
                // just opened. lastStep starts at 0 in a fresh instance.
                instance.markStepDone(instance.lastStep);
            }
            // Recorded after marking, so the next advance marks this step.
            instance.lastStep = step;
        } else if (instance.stepIndex == instance.steps.size()) {
            // Reached only after every step has been opened; calls beyond this point match neither
            // branch.
            activity.finish();
            //所有的步骤结束后, 跳到主页面
            Intent intent = new Intent(activity, TabMainActivity.class);
            intent.putExtra("string", "complete_auth");
            activity.startActivity(intent);
            // The final step is marked here, because no later advance reaches the finishPage
            // branch for it.
            instance.markStepDone(instance.lastStep);
        }
    }

    /**
     * 进行到下一步
     */
    private void dispatchStep(Activity activity, int step, boolean lastPage) {
        // Step codes other than 0, 1 and 2 open nothing, but advance has already moved the index
        // past them.
        switch (step) {
            case 0:
            case 1:
                showStepPage(activity, step, lastPage);
                break;
            case 2:
                Intent intent = new Intent(activity, BaseShortEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 24);
                // Tells the edit page whether it is the last page of the flow.
                bundle.putBoolean("complete_auth_finish_page", lastPage);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * 将步骤标记为已完成
     */
    private void markStepDone(int step) {
        // When no status is cached, nothing is updated, but step 0 still notifies its listeners
        // below.
        DoctorStatus doctorStatus = CertificationUtil.getInstance().getDoctorStatus();
        if (doctorStatus != null) {
            switch (step) {
                case 0:
                    doctorStatus.setHasSettedAppointment(1);
                    break;
                case 1:
                    doctorStatus.setHasSettedGoodAt(1);
                    break;
                case 2:
                    doctorStatus.setHasSettedHaoYuan(1);
                    break;
            }
            CertificationUtil.getInstance().updateDoctorStatus(doctorStatus);
        }
        if (step == 0) {
            // Only step 0 notifies the listeners registered with ListenerManager.
            ListenerManager.getInstance().notifyListeners();
        }
    }

    /**
     * 展示预约设置或个人技能页面
     */
    private void showStepPage(final Activity activity, final int step, final boolean isLast) {
        // Builds a new presenter on each call. The page opens only after loadMyInfo(true) succeeds
        // and calls AuthStepListener.
        final MyInfoPresenter helper = new MyInfoPresenter(TAG);
        helper.setCallback(new AuthStepListener(this, step, activity, isLast));
        helper.loadMyInfo(true);
    }

}
