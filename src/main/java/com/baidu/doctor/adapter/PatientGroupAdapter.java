/*
 * Lists patient group names, each with a selected icon and a member count; the selection state
 * lives in the hosting PatientGroupActivity, not in the adapter. A tap on a row updates the icon
 * and then asks the activity to toggle that group. Counts come from the patient ids that
 * PatientGroupManager returns for each name.
 */
package com.baidu.doctor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.PatientGroupActivity;
import com.baidu.doctordatasdk.db.PatientGroupManager;

import java.util.List;

public class PatientGroupAdapter extends BaseAdapter {

    Activity activity;

    private List<String> groupNames;

    /**
     * The activity must be a PatientGroupActivity, since getView casts it for every row.
     */
    public PatientGroupAdapter(Activity activity, List<String> names) {
        super();
        this.activity = activity;
        this.groupNames = names;
    }

    @Override
    public int getCount() {
        return groupNames.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public String getGroup(int position) {
        return groupNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_patient_group, null);
            holder = new GroupHolder();
            holder.groupRoot = (LinearLayout) convertView.findViewById(R.id.group_container);
            holder.ckeckImage = (ImageView) convertView.findViewById(R.id.group_selected_image);
            holder.groupName = (TextView) convertView.findViewById(R.id.group_name_text);
            holder.groupNum = (TextView) convertView.findViewById(R.id.group_num_text);
            convertView.setTag(holder);
        }
        else {
            holder = (GroupHolder) convertView.getTag();
        }

        final String groupName = groupNames.get(position);

        if (((PatientGroupActivity) activity).isGroupSelected(groupName)) {
            holder.ckeckImage.setBackgroundResource(R.drawable.im_selected_icon);
        }
        else {
            holder.ckeckImage.setBackgroundResource(R.drawable.im_default_icon);
        }

        // A null id list counts as 0, so a group with three ids shows "(3)" and one with none
        // shows "(0)".
        final List<Long> patientIds = PatientGroupManager.getInstance().getPatientIdsByGroup(groupName);
        final int patientNum = (patientIds != null)? patientIds.size() : 0;

        holder.groupName.setText(groupName);
        holder.groupNum.setText("(" + patientNum + ")");

        // The listener is replaced each time the row is rebound, so it carries the current name
        // and holder.
        holder.groupRoot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon is flipped from the state before toggleGroup runs, so it ends up
                // showing the new state; swapping the order would show the old one.
                if (((PatientGroupActivity) activity).isGroupSelected(groupName)) {
                    holder.ckeckImage.setBackgroundResource(R.drawable.im_default_icon);
                }
                else {
                    holder.ckeckImage.setBackgroundResource(R.drawable.im_selected_icon);
                }

                ((PatientGroupActivity) activity).toggleGroup(groupName);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the row tag for reuse.
     */
    public class GroupHolder {
        public LinearLayout groupRoot;
        public ImageView ckeckImage;
        public TextView groupName;

        public TextView groupNum;
    }
}
