/*
 * Appointment help page: it shows a tip image from remote configuration or, when none applies,
 * asks the host to close it at once. onAttach requires the host to implement
 * OnFinishAppointmentListener, onCreateView finds the image view, and onActivityCreated starts
 * loadTipsImage only while the fragment is attached.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.common.util.Tools;

public class TabShowHelpAppointmentFragment extends BaseFragment {

    private View rootView = null;

    ImageView helpImage;

    /**
     * Set in onAttach. Tells the host to close the help page.
     */
    OnFinishAppointmentListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tabhelpappointment_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only while the fragment is added and has an activity.
        if (isAdded() && getActivity() != null) {
            loadTipsImage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFinishAppointmentListener) activity;
        } catch (Exception e) {
            // A host that does not implement the interface fails at attach time with a
            // ClassCastException that carries the host's description.
            throw new ClassCastException(activity.toString() + " must implement onFinishAppointmentFragment");
        }
    }

    /**
     * The single callback the host has to provide, so this page can ask to be closed.
     */
    public interface OnFinishAppointmentListener {
        void onAppointmentFinish();
    }

    private void loadTipsImage() {
        // If feature 600 is off or the configured image URL is empty, the host is closed right
        // away. Otherwise the image load is handed to TabHelpAppointmentImageListener and nothing
        // closes here.
        if (OuterConfigManager.getInstance().isFeatureEnabled(600)) {
            // Reads the URL through a chain of config objects. A null link anywhere in the chain
            // throws a NullPointerException.
            String imageUrl = OuterConfigManager.getInstance().getConfig().confData.tips.appointmentTips.imageUrl;
            if (!Tools.isEmpty(imageUrl)) {
                ImageLoaderHelper.loadImageWithCallback(imageUrl, new TabHelpAppointmentImageListener(this));
            } else {
                if (listener != null) {
                    listener.onAppointmentFinish();
                }
            }
        } else {
            if (listener != null) {
                listener.onAppointmentFinish();
            }
        }

    }

    private void initViews(View v) {
        helpImage = (ImageView) v.findViewById(R.id.tab_help_apt);
    }
}
