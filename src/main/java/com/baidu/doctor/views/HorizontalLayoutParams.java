package com.baidu.doctor.views;

import android.view.ViewGroup;

/**
 * Layout params of a {@link HorizontalListView} child: the item position and its absolute x in the
 * content.
 */
public class HorizontalLayoutParams extends ViewGroup.LayoutParams {

    public int x;

    public int position;

    public HorizontalLayoutParams(int width, int height) {
        super(width, height);
    }
}
