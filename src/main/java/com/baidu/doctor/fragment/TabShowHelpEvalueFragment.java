/*
 * Shows an evaluation help image whose URL comes from the outer server config. It calls
 * EvalueFinishListener on the host activity when no image is to be loaded. The host is captured in
 * onAttach, the image view is bound in onCreateView, and loading starts in onActivityCreated only
 * while the fragment is still attached.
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

public class TabShowHelpEvalueFragment extends BaseFragment {
    ImageView evalueImage;
    private View rootView = null;
    EvalueFinishListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tabhelpevalue_layout, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isAdded() || getActivity() == null) {
            return;
        }
        loadEvaluateTips();
    }

    /**
     * Must be implemented by the host activity; this fragment calls it when feature 600 is off or
     * the configured URL is empty.
     */
    public interface EvalueFinishListener {
        public void onEvalueFinish();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (EvalueFinishListener) activity;
        } catch (Exception e) {
            // Rethrown as a ClassCastException naming the activity, so a wrong host fails at
            // attach time.
            throw new ClassCastException(activity.toString() + " must implement onFinishEvalueFragment");
        }

    }

    private void loadEvaluateTips() {
        if (OuterConfigManager.getInstance().isFeatureEnabled(600)) {
            String url = OuterConfigManager.getInstance().getConfig().confData.tips.evaluateTips.imageUrl;
            // A non-empty URL is loaded asynchronously through TabHelpEvalueImageListener, which
            // is handed this fragment; an empty one notifies the host at once.
            if (!Tools.isEmpty(url)) {
                ImageLoaderHelper.loadImageWithCallback(url, new TabHelpEvalueImageListener(this));
            } else if (listener != null) {
                listener.onEvalueFinish();
            }
        } else {
            if (listener != null) {
                listener.onEvalueFinish();
            }
        }

    }

    private void bindViews(View v) {
        evalueImage = (ImageView) v.findViewById(R.id.tab_help_evalue);
    }


}
