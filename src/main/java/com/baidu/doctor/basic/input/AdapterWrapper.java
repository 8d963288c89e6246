/*
 * Gives one way to read the header count and the underlying adapter of an AdapterView.
 */
package com.baidu.doctor.basic.input;

import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Wrap AdapterView and its inherits such as ListView.
 */
public abstract class AdapterWrapper {

    /**
     * Returns null for any AdapterView that is not an AbsListView, so callers must check the
     * result.
     */
    public static AdapterWrapper create(AdapterView view) {
        if (view instanceof AbsListView) {
            return new ListViewWrapper((AbsListView) view);
        } else {
            return null;
        }
    }

    public abstract int getHeaderViewCount();
    public abstract ListAdapter getAdapter();
}
