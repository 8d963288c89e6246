/*
 * Shows a consult help image chosen by the outer server config. It calls ConsultFinishListener on
 * the host activity when it has no image to load. The host is captured in onAttach, the image view
 * is bound in onCreateView, and the config is read in onActivityCreated, so the view exists before
 * any image is set.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.OuterServerConfModel;
import com.common.util.Tools;

public class TabShowHelpConsultFragment extends BaseFragment {
    ImageView consultImage;
    private View rootView = null;
    ConsultFinishListener listener;

    /**
     * Must be implemented by the host activity; this fragment calls it when feature 600 is off or
     * the configured image URL is empty.
     */
    public interface ConsultFinishListener {

        public void onConsultFinish();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the interface fails at attach time with a
            // ClassCastException naming the activity.
            listener = (ConsultFinishListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement onFinishConsultFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tabhelpeconsult_layout, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips loading when the fragment is no longer attached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        loadConsultTips();
    }

    private void loadConsultTips() {
        // With feature 600 off, nothing is shown and the host is told straight away.
        if (OuterConfigManager.getInstance().isFeatureEnabled(600)) {
            OuterServerConfModel model = OuterConfigManager.getInstance().getConfig();
            // Every link of the config path is null-checked; any missing link falls back to the
            // bundled picture instead of notifying the host.
            if (model != null && model.confData != null && model.confData.tips != null && model.confData.tips.consultTips != null) {
                String hint = model.confData.tips.consultTips.hint;
                // A hint of exactly "local" forces the bundled picture; any other or empty hint
                // goes on to the remote URL.
                if (!TextUtils.isEmpty(hint) && hint.equals("local")) {
                    showDefaultConsultImage();
                } else {
                    String url = model.confData.tips.consultTips.imageUrl;
                    if (!Tools.isEmpty(url)) {
                        // A non-empty URL is loaded asynchronously through
                        // TabHelpConsultImageListener, which is handed this fragment.
                        ImageLoaderHelper.loadImageWithCallback(url, new TabHelpConsultImageListener(this));
                    } else if (listener != null) {
                        listener.onConsultFinish();
                    }
                }
            } else {
                showDefaultConsultImage();
            }
        } else {
            if (listener != null) {
                listener.onConsultFinish();
            }
        }

    }

    private void bindViews(View v) {
        consultImage = (ImageView) v.findViewById(R.id.tab_help_consult);
    }


    private void showDefaultConsultImage() {
        // Null-safe, since the view is bound only once onCreateView has run.
        if (consultImage != null) {
            consultImage.setBackgroundResource(R.drawable.default_consult_pic);
        }
    }


}
