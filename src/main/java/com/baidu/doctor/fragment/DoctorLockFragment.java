/*
 * Shows a three-step progress list with the middle step highlighted, plus a help button and a
 * title chosen from an integer tab argument. Data objects are paired with item view classes
 * through a class map and drawn by a multi-type adapter; the button passes clicks to a listener
 * that holds this fragment. The list is built before the arguments are read, and it has no item
 * click listener.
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

public class DoctorLockFragment extends BaseFragmentNew {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateLayout(R.layout.activity_doctor_status_not_success);
    }

    @Override
    public void initViews() {
        ListView listView = (ListView) findView(R.id.listview);
        // The steps are wait, in progress, done. Only the middle one is green, and all three flags
        // are false.
        List<Object> dataList = new ArrayList<>();
        dataList.add(new AuthTopData(AuthTopData.TextColor.Gray, getString(R.string.verify_status_wait), false));
        dataList.add(new AuthMidData(AuthMidData.TextColor.Green, getString(R.string.verify_status_ing), false));
        dataList.add(new AuthBottomData(AuthBottomData.TextColor.Gray, getString(R.string.verify_status_done), false));
        // Maps each data class to its item view class, kept in insertion order by the
        // LinkedHashMap.
        Map map = new LinkedHashMap<>();
        map.put(AuthTopData.class, AuthStateTopItem.class);
        map.put(AuthMidData.class, AuthStateMidItem.class);
        map.put(AuthBottomData.class, AuthStateBottomItem.class);
        listView.setAdapter(new MultiTypeAdapter(getContext(), new ItemMapper(dataList, map)));
        Button btn = (Button) findView(R.id.btn0);
        // The listener is attached before the switch below may change the button text for tab 1.
        btn.setOnClickListener(new LockHelpClickListener(this));
        // Without arguments the title and button keep their layout text; values other than 0 and 1
        // fall back to the appointment title.
        if (getArguments() != null) {
            TextView textview = (TextView) findView(R.id.apt_title);
            int type = getArguments().getInt(AppConstants.tabTitleKey, 0);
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
    }
}
