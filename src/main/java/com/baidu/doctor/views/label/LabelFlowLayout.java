/*
 * FlowLayout filled from a LabelAdapter: setAdapter replaces all children with one view per item
 * and registers this layout as the adapter's change listener, and onChanged adds views only for
 * items beyond the current child count.
 */
package com.baidu.doctor.views.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.doctordatasdk.log.Logger;

public class LabelFlowLayout extends FlowLayout implements LabelAdapter.OnDataChangedListener {

    private LabelAdapter adapter;

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(LabelAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(this);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(this, adapter.getItem(i), i);
            addView(child);
        }
    }

    @Override
    public void onChanged() {
        LabelAdapter adapter = this.adapter;
        Logger.debug("jdoe", "notifyInsertLast , adapter.getCount() = " + adapter.getCount());
        int childCount = getChildCount();
        // Starts at the existing child count, so with 3 children and 5 items only items 3 and 4
        // are inflated; removed or edited earlier items keep their old views.
        for (int i = childCount; i < adapter.getCount(); i++) {
            View child = adapter.getView(this, adapter.getItem(i), i);
            addView(child);
        }
    }
}
