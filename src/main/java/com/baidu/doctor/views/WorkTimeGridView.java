package com.baidu.doctor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures itself tall enough to show all its cells, so it can sit inside a
 * scrolling parent without scrolling itself.
 */
public class WorkTimeGridView extends GridView {

    public WorkTimeGridView(Context context) {
        super(context);
    }

    public WorkTimeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
