/*
 * Behaves as HorizontalListView; it only exposes the constructor used when inflating from XML.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;

public class CustomViewPager extends HorizontalListView{

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
