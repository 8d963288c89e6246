/*
 * Keeps a two-tab indicator under the patient-center pager in step with paging: while scrolling it
 * slides the indicator's left margin between 0 and half the screen width, and on selection it
 * snaps the margin, colors the chosen tab green and the other gray, and records the page index on
 * the activity. The scroll math depends on activity.pageIndex, which onPageSelected updates.
 */
package com.baidu.doctor.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.baidu.doctor.R;

class PatientCenterPageListener implements ViewPager.OnPageChangeListener {

    final MyPatientCenterActivity activity;

    PatientCenterPageListener(MyPatientCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int pageIndex) {
    }

    @Override
    public void onPageScrolled(int pageIndex, float percent, int pixel) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.tabIndicator.getLayoutParams();
        // Only scrolls reported for position 0 move the indicator, which covers any scroll between
        // pages 0 and 1.
        if ((activity.pageIndex == 0) && (pageIndex == 0)) {
            int width = activity.screenWidth / 2;
            // From page 0 the margin grows with the offset: on a 1080-pixel screen at percent 0.5
            // it is 0 + 540 * 0.5 = 270.
            int leftMargin = (int) (activity.pageIndex * width + (1.0 * activity.screenWidth / 2) * percent);
            params.leftMargin = leftMargin;
        } else if ((activity.pageIndex == 1) && (pageIndex == 0)) {
            int width = activity.screenWidth / 2;
            // From page 1 the margin shrinks back from half the screen: on 1080 pixels at percent
            // 0.25 it is 540 - 540 * 0.75 = 135.
            int leftMargin = (int) (activity.pageIndex * width - (1.0 * activity.screenWidth / 2) * (1 - percent));
            params.leftMargin = leftMargin;
        }
        // The params are set again even when neither branch changed them.
        activity.tabIndicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.tabIndicator.getLayoutParams();
        // Pages other than 0 and 1 leave the margin and tab colors untouched.
        switch (pageIndex) {
            case 0:
                params.leftMargin = 0;
                activity.patientTab.setTextColor(activity.getResources().getColor(R.color.commonGreen));
                activity.authorityTab.setTextColor(activity.getResources().getColor(R.color.commonGray));
                break;
            case 1:
                params.leftMargin = activity.screenWidth / 2;
                activity.authorityTab.setTextColor(activity.getResources().getColor(R.color.commonGreen));
                activity.patientTab.setTextColor(activity.getResources().getColor(R.color.commonGray));
                break;
        }
        activity.tabIndicator.setLayoutParams(params);
        // pageIndex is stored last, so the scroll branches above use the newly selected page on
        // the next scroll.
        activity.pageIndex = pageIndex;
    }
}
