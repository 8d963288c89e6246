/*
 * Reacts to page changes in the slide Workspace. An index outside imageUrls shows the loading
 * state, and the last index reveals the register-or-login button and text. Every index then
 * redraws the page dots.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.views.Workspace;

class SlidePageChangeListener implements Workspace.OnViewChangedListener {
    final SlideActivity activity;
    final Bundle bundle;

    SlidePageChangeListener(SlideActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }
    @Override
    public void onViewChanged(int fromScreen) {
        // Valid indexes are 0 to size minus 1. With 3 images, an index of 3 or -1 shows loading
        // and index 2 is the last page.
        if(fromScreen < 0 || fromScreen >=  activity.imageUrls.size()){
            activity.showLoading(null);
        }
        // 最后一个滑动页面展示登录注册功能
        if(fromScreen == (activity.imageUrls.size() - 1)){
            activity.findViewById(R.id.btn_register_or_login)
                    .setVisibility(View.VISIBLE);
            activity.findViewById(R.id.text).setVisibility(View.VISIBLE);
        }
        // The dots are redrawn even for an out-of-range index, using the shared bundle.
        Workspace.updateDots(activity.dotsLayout, activity.imageUrls.size(), fromScreen, bundle);
    }
}
