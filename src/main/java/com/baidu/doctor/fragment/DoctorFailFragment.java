/*
 * Shows a three-step progress list whose last step reads as failed, with a title and a help button
 * set from an integer tab argument. Three data objects are each paired with an item view class and
 * drawn by a multi-type adapter. Taps on list items and on the button go to listener objects that
 * hold this fragment.
 */
package com.baidu.doctor.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.AuthStateBottomItem;
import com.baidu.doctor.adapter.AuthStateMidItem;
import com.baidu.doctor.adapter.AuthStateTopItem;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.models.AuthBottomData;
import com.baidu.doctor.models.AuthMidData;
import com.baidu.doctor.models.AuthTopData;
import com.baidu.doctor.utils.AppConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DoctorFailFragment extends BaseFragmentNew {
    int type = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_not_success);
    }

    @Override
    public void initViews() {
        Button btn = (Button) findView(R.id.btn0);
        // With no arguments the title and button keep their layout text. Tab 1 swaps in the
        // patient title and tips text, and every other value uses the appointment title.
        if (getArguments() != null) {
            type = getArguments().getInt(AppConstants.tabTitleKey, 0);
            TextView textview = (TextView) findView(R.id.apt_title);
            switch (type) {
                case 0:
                    textview.setText(R.string.title_appointment);
                    break;
                case 1:
                    textview.setText(R.string.title_pattient);
                    btn.setText(R.string.patient_tips);
                    break;
                default:
                    textview.setText(R.string.title_appointment);
                    break;
            }
        }
        ListView listView = (ListView) findView(R.id.listview);
        // The entries run wait, in progress, fail. Only the fail entry is red, and it is the only
        // one whose flag is true.
        List<Object> dataList = new ArrayList<>();
        dataList.add(new AuthTopData(AuthTopData.TextColor.Gray, getString(R.string.verify_status_wait), false));
        dataList.add(new AuthMidData(AuthMidData.TextColor.Gray, getString(R.string.verify_status_ing), false));
        dataList.add(new AuthBottomData(AuthBottomData.TextColor.Red, getString(R.string.verify_status_fail), true));
        // Pairs each data class with the item class that draws it; the LinkedHashMap keeps the
        // top, mid, bottom insertion order.
        Map map = new LinkedHashMap<>();
        map.put(AuthTopData.class, AuthStateTopItem.class);
        map.put(AuthMidData.class, AuthStateMidItem.class);
        map.put(AuthBottomData.class, AuthStateBottomItem.class);
        // The adapter gets the data list and the class map bundled in one ItemMapper.
        listView.setAdapter(new MultiTypeAdapter(getContext(), new ItemMapper(dataList, map)));
        // Unlike the lock and wait pages, this list also forwards item taps to a listener.
        listView.setOnItemClickListener(new FailItemClickListener(this));
        btn.setOnClickListener(new FailHelpClickListener(this));
    }
}
