/*
 * Base support fragment that reports page start and end to two statistics services around resume
 * and pause. It also lets subclasses show, hide and query the progress dialog of a host that must
 * be a BaseActivity.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.doctor.activity.BaseActivity;
import com.baidu.doctor.dialog.CustomProgressDialog;
import com.baidu.foundation.pbstat.core.PbStat;
import com.baidu.mobstat.StatService;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Not reassigned in this class; it is passed to PbStat on resume and pause.
     */
    private String pageName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    /** Shows the host screen's progress dialog (the host is a BaseActivity). */
    public void showProgress(String message) {
        ((BaseActivity) getActivity()).showLoading(message);
    }

    /**
     * The cast throws if the host is not a BaseActivity.
     */
    public void showProgress(int resId) {
        ((BaseActivity) getActivity()).showLoadingById(resId);
    }

    public void dismissProgress() {
        ((BaseActivity) getActivity()).dismissLoadingOnDestroy();
    }

    /**
     * False when the host has no dialog yet or the dialog is hidden.
     */
    public boolean isProgressShowing() {
        CustomProgressDialog dialog = ((BaseActivity) getActivity()).progressDialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        PbStat.onFragmentResume(this, pageName);
        // The runtime simple class name is used, so each subclass is reported under its own name.
        StatService.onPageStart(getActivity(), this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        // Stats end before super.onPause, the reverse of the resume order.
        StatService.onPageEnd(getActivity(), this.getClass().getSimpleName());
        PbStat.onFragmentPause(this, pageName);
        super.onPause();
    }

}
