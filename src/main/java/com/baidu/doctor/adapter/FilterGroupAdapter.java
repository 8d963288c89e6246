package com.baidu.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.doctordatasdk.extramodel.DoctorRegister_ClaimDoctorNameIdMap_Item;

import java.util.List;

/**
 * First level of the claim flow's district or department filter: one name per row, the selected
 * row on a white background, the others on light grey.
 */
public class FilterGroupAdapter extends BaseAdapter {

    private final Context context;
    private final List<DoctorRegister_ClaimDoctorNameIdMap_Item> items;
    private int selectedPosition = -1;

    public FilterGroupAdapter(Context context, List<DoctorRegister_ClaimDoctorNameIdMap_Item> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        }
        view.setText(items.get(position).getName());
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.rgb(0xf0, 0xf4, 0xf7));
        return view;
    }
}
