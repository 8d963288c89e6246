/*
 * A row of dot images that follows a looping ViewPager. setViewPager records the real page count,
 * registers this view as the page-change listener, builds one dot per page and marks the first.
 * Each page selection reduces the pager position modulo the count and highlights that dot. The
 * margin is read only when dots are built, so setDotMargin must run before setViewPager; the
 * drawables are read again on every selection.
 */
package com.baidu.doctor.views.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.doctor.R;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int count;

    private ViewPager viewPager;

    private int currentPosition;

    private int selectedResId = R.drawable.banner_indicator_selectet;

    private int defaultResId = R.drawable.banner_indicator_default;

    /**
     * Computed at construction from display density; for example, 3 dp is 9 px at density 3.
     */
    private int dotMargin = dpToPx(3);

    public ViewPagerIndicator(Context context) {
        super(context);
        initView();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void initView() {
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        // With one page or none, the indicator stays empty and is never registered as a listener,
        // and even a null pager is accepted here.
        if (count <= 1) return;
        // Binding the same pager again does nothing, so the dots keep their current state.
        if(this.viewPager == viewPager) {
            return;
        }

        // Detaches the previous pager so its page changes no longer update these dots.
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }

        if (viewPager == null) {
            throw new IllegalArgumentException("viewpager can not be null .");
        }

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.count = count;
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        // No dot index matches this value, so refreshDots draws every dot unselected, and
        // onPageSelected(0) then marks the first one.
        currentPosition = Integer.MAX_VALUE / 2;

        refreshDots();
        onPageSelected(0);
    }

    public void setDotMargin(int dotMargin) {
        this.dotMargin = dotMargin;
    }

    public void setDotResId(int selectedResId, int defaultResId) {
        this.selectedResId = selectedResId;
        this.defaultResId = defaultResId;
    }

    private void refreshDots() {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = dotMargin;
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            if(i == currentPosition) {
                view.setImageResource(selectedResId);
            } else {
                view.setImageResource(defaultResId);
            }
            view.setLayoutParams(layoutParams);
            addView(view);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, with count 4, position 10 selects dot 10 % 4 = 2.
        int selectedPosition = position % count;
        for (int i = 0; i < count; i++) {
            // Assumes the children are exactly the count dots built by refreshDots; any other
            // child would fail the cast.
            ImageView child = (ImageView) getChildAt(i);
            this.currentPosition = selectedPosition;
            if (i == selectedPosition) {
                child.setImageResource(selectedResId);
            } else {
                child.setImageResource(defaultResId);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
