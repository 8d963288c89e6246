/*
 * Inflates a tab layout and sets a fixed drawable as the background of its one image view. No
 * click does anything, because onClick has only an empty default branch.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.doctor.R;

public class TabShowHelpPatientFragment extends BaseFragment {

    private View rootView = null;
    private ImageView imageView;

    public TabShowHelpPatientFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_helppatient_tablayout, container, false);
        // Must run after inflation, since the image is looked up inside the freshly inflated root.
        bindImageView(rootView);
        return rootView;
    }

    private void bindImageView(View view) {
        imageView = (ImageView) view.findViewById(R.id.show_image);
        imageView.setBackgroundResource(R.drawable.show_add_new_user);
    }

    @Override
    public void onClick(View v) {
        // Every view id falls to the empty default, so clicks have no effect.
        switch (v.getId()) {
            default:
                break;

        }
    }

}
