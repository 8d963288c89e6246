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
 * Second level of the claim flow's district or department filter: the entries of the group at
 * groupPosition, the selected one in green.
 */
public class FilterSubItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> groups;
    private final int groupPosition;
    private int selectedPosition = -1;

    public FilterSubItemAdapter(Context context, List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> groups,
                                int groupPosition) {
        this.context = context;
        this.groups = groups;
        this.groupPosition = groupPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private List<DoctorRegister_ClaimDoctorNameIdMap_Item> items() {
        if (groups == null || groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }
        return groups.get(groupPosition);
    }

    @Override
    public int getCount() {
        List<DoctorRegister_ClaimDoctorNameIdMap_Item> items = items();
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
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
        }
        view.setText(items().get(position).getName());
        view.setTextColor(position == selectedPosition ? Color.rgb(30, 192, 159) : Color.rgb(0x33, 0x33, 0x33));
        return view;
    }
}
