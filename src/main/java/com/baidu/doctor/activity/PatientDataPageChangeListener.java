/*
 * Keeps PatientDataEditActivity's two tabs in step with its ViewPager. Scrolling slides the
 * underline. Selecting a page colours the chosen tab green and the other gray. requestSource
 * records the selected page for the next scroll.
 */
package com.baidu.doctor.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.baidu.doctor.R;

class PatientDataPageChangeListener implements ViewPager.OnPageChangeListener {
    final PatientDataEditActivity activity;

    PatientDataPageChangeListener(PatientDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine.getLayoutParams();
        if (activity.requestSource == 0 && i == 0) {
            // Starting from page 0, the margin grows with the offset: with a screenWidth of 1080
            // and an offset of 0.5, it is 0.5 * 540 = 270.
            lp.leftMargin = (int) (v * (activity.screenWidth * 1.0 / 2) + activity.requestSource * (activity.screenWidth / 2));
        } else if (activity.requestSource == 1 && i == 0) {
            // Starting from page 1, the same point is reached from the right: -(1 - 0.5) * 540 + 1
            // * 540 is also 270. Only scroll callbacks for page index 0 move the line.
            lp.leftMargin = (int) (-(1 - v) * (activity.screenWidth * 1.0 / 2) + activity.requestSource * (activity.screenWidth / 2));
        }
        activity.tabLine.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                activity.inputTab.setTextColor(activity.getResources().getColor(R.color.commonGreen));
                activity.copyUrlTab.setTextColor(activity.getResources().getColor(R.color.commonGray));
                break;
            case 1:
                activity.copyUrlTab.setTextColor(activity.getResources().getColor(R.color.commonGreen));
                activity.inputTab.setTextColor(activity.getResources().getColor(R.color.commonGray));
                break;
        }

        activity.requestSource = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
