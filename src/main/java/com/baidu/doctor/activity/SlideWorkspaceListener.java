/*
 * When the Workspace snaps to a screen, redraws the page dots for that screen index, using the
 * number of imageUrls and the shared bundle.
 */
package com.baidu.doctor.activity;

import android.os.Bundle;

import com.baidu.doctor.views.Workspace;

class SlideWorkspaceListener implements Workspace.OnSnapListener{
    final SlideActivity activity;
    final Bundle bundle;

    SlideWorkspaceListener(SlideActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onSnap(Workspace workspace ,int whichScreen) {
        // Unlike the page-change listener, this listener does no range check on whichScreen.
        Workspace.updateDots(activity.dotsLayout, activity.imageUrls.size(), whichScreen, bundle);
    }
}
