package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;

/**
 * “复制文章链接”界面Fragment
 */
public class PatientDataCopyUrlFragment extends Fragment {

    public static PatientDataCopyUrlFragment newInstance() {
        return new PatientDataCopyUrlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Logged every time the view is created, including when it is recreated.
        StatsManager.getInstance().onEventWithSession(getActivity(), "patient_edit_url");
        View rootView = inflater.inflate(R.layout.fragment_patient_data_copy_url, container, false);
        Button confirmBtn = (Button) rootView.findViewById(R.id.data_copy_url_btn);
        confirmBtn.setOnClickListener(new CopyUrlClickListener(this));
        return rootView;
    }

    final boolean isValidUrl(String url) {
        boolean valid = false;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            ToastUtil.getInstance().showRes(R.string.data_copy_url_invalid);
        } else {
            if (!url.startsWith("http://mp.weixin.qq.com/") && !url.startsWith("https://mp.weixin.qq.com/")) {
                ToastUtil.getInstance().showRes(R.string.data_copy_url_not_wechat);
            } else {
                valid = true;
            }
        }
        return valid;
    }

}
