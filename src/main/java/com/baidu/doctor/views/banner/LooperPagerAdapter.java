/*
 * A base adapter that makes a pager loop. For two or more pages it reports Integer.MAX_VALUE as
 * its count, and it maps each pager position back to a real index with modulo before asking the
 * subclass to build that page.
 */
package com.baidu.doctor.views.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class LooperPagerAdapter extends PagerAdapter {

    private int count;

    public LooperPagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with count 3, position 7 becomes 7 % 3 = 1. With count 0, getCount reports
        // 0, so no item is requested and the division never runs.
        return createView(container, position % count);
    }

    protected abstract Object createView(ViewGroup container, int position);


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // A near-endless count lets the pages loop; a single page does not.
    @Override
    public int getCount() {
        // Counts of 0 and 1 are returned unchanged, so a single page cannot be swiped past itself.
        return (count == 0 || count == 1) ? count : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
