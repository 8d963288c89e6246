/*
 * Binds one patient center entry to a selectable list row. It shows the title and content text and
 * a selected or unselected icon, and attaches the base class's click and long-click listeners.
 */
package com.baidu.doctor.models.item;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctordatasdk.extramodel.PatientCenterData;

public class PatientCenterListItem extends ViewItem {
    private PatientCenterData data;

    public PatientCenterListItem(PatientCenterData data) {
        this.data = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_patient_center_list;
    }

    @Override
    public Class<?> getHolder() {
        return NoticeHolder.class;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void initView(int position, View view, AbsListView parent) {
        NoticeHolder holder = (NoticeHolder) view.getTag();
        holder.pdtt.setText(data.getTitle());
        holder.pdct.setText(data.getContent());

        // The selection state comes from isChecked on the item itself, inherited from the base
        // class, not from the data object.
        if (isChecked()) {
            holder.pdsv.setBackgroundResource(R.drawable.icon_patient_selected_nor);
        } else {
            holder.pdsv.setBackgroundResource(R.drawable.icon_patient_unselected_nor);
        }

        // The icon and the row layout share one click listener, and only the layout also takes
        // long clicks.
        holder.pdsv.setOnClickListener(getOnItemClickListener());
        holder.pdl.setOnClickListener(getOnItemClickListener());
        holder.pdl.setOnLongClickListener(getOnItemLongClickListener());
    }

    public static class NoticeHolder {
        public ImageView pdsv;
        public TextView pdtt;
        public TextView pdct;
        public LinearLayout pdl;
    }
}
