/*
 * A ViewPager subclass that keeps only the XML constructor and adds no behavior.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
