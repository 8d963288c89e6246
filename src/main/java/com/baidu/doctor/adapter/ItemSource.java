/*
 * Indexed labels with a count and a selected index, read by position.
 */
package com.baidu.doctor.adapter;

public interface ItemSource {

    public String getLabel(int index);

    public int getCount();

    public int getSelectedIndex();
}
