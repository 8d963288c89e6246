/*
 * Hosts an image banner in a ViewPager with a row of page indicators, tracking drag and settle
 * states, the current page and an optional looping mode. In looping mode the first and last images
 * act as wrap-around pages: landing on either jumps without animation to its real counterpart, and
 * indicator positions are offset by one. onCreateView finds the views and creates the handler, and
 * onDestroy clears that handler's pending work.
 */
package com.baidu.doctor.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.views.ViewPagerBase;
import com.common.util.AppointmentHandler;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private FrameLayout contentLayout;
    ViewPagerBase viewPager;
    AppointmentHandler handler;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    List<ImageView> imageViews = new ArrayList<ImageView>();

    int autoScrollInterval = 3000;
    int currentPage = 0;
    boolean isDragging = false;

    // 是否为循环滚动
    private boolean isLooping = false;
    boolean isAutoPlaying = false;

    // 最近一次松手后惯性滚动开始的时间
    long lastScrollTime = 0;

    int scrollWhat = 100;

    int resumeWhat = 101;

    /**
     * Built from BannerTimerTask and given this fragment.
     */
    final Runnable scrollTask = new BannerTimerTask(this);

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.apt_banner_page_layout, null);
        viewPager = (ViewPagerBase) view.findViewById(R.id.viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        contentLayout = (FrameLayout) view.findViewById(R.id.layout_viewager_content);

        handler = new BannerHandler(this, getActivity());

        return view;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isDragging = true;
        } else {
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                // Records when settling begins.
                lastScrollTime = System.currentTimeMillis();
            }

            if (isLooping && state == ViewPager.SCROLL_STATE_IDLE) {
                // 停在末页时跳回第二页
                if (viewPager.getCurrentItem() == imageViews.size() - 1) {
                    // Example with five images: stopping on index 4 jumps to 1; false turns off
                    // the animation so the jump is not seen.
                    viewPager.setCurrentItem(1, false);
                }
                // 停在首页时跳到倒数第二页
                else if (viewPager.getCurrentItem() == 0) {
                    // Example with five images: stopping on index 0 jumps to 3.
                    viewPager.setCurrentItem(imageViews.size() - 2, false);
                }
            }

            // Both settling and idle end a drag.
            isDragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index of the last image.
        int pageNum = imageViews.size() - 1;


        currentPage = position;


        if (isLooping) {
            if (position == 0) {
                // Wrap pages map to their real counterparts, e.g. with five images position 0
                // becomes 3 and position 4 becomes 1.
                currentPage = pageNum -1;
            } else if (position == pageNum) {
                currentPage = 1;
            }

            // The indicator index is one less than the pager index, because pager index 1 is the
            // first real image.
            selectIndicator(currentPage - 1);
        } else {
            selectIndicator(currentPage);
        }

    }

    /**
     * 当页码切换时改变指示器背景
     *
     * @param position 选中的指示器下标
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.banner_indicator_default);
        }

        // Highlights only when position is below the array length; otherwise every indicator stays
        // in the default style.
        if (indicators.length > position) {
            indicators[position].setBackgroundResource(R.drawable.banner_indicator_selectet);
        }
    }


    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so none run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
