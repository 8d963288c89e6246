/*
 * Exposes an array as an ItemSource: each label is the element's toString value, and the selected
 * index is fixed when the source is built.
 */
package com.baidu.doctor.adapter;

/**
 * 将数组转化为ItemSource数据源
 */
public class ArrayItemSource<T> implements ItemSource {

    private T[] items;
    // 当前选择的条目
    private int selectedIndex;

    public ArrayItemSource(T[] items, int curIndex) {
        this.items = items;
        this.selectedIndex = curIndex;
    }

    public ArrayItemSource(T[] items) {
        // -1 lies outside every valid index, so no element counts as selected.
        this(items, -1);
    }

    @Override
    public String getLabel(int index) {
        // An index out of range gives null; an in-range null element would throw on toString.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
