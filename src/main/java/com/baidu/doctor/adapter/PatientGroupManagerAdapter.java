/*
 * Binds patient groups to list rows. Each row shows the group's name with a patient count, plus an
 * optional title on the first row and an optional checkbox. In checkbox mode, clicking a row flips
 * its checkbox and adds the group to or removes it from selectedGroups. getView re-reads that
 * list, so recycled rows show the right state. The group list is replaced through
 * setPatientGroups, while both display flags are fixed at construction.
 */
package com.baidu.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctordatasdk.dao.PatientGroup;
import com.baidu.doctordatasdk.log.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupManagerAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before any data is set.
     */
    List<PatientGroup> patientGroups = new ArrayList<>();
    private Context context = null;
    private boolean showCheckBox = false;
    private boolean showTitle = false;

    /**
     * Groups ticked in checkbox mode; rows are checked through contains, which compares with
     * equals, so a group equal to a ticked one also shows as ticked.
     */
    List<PatientGroup> selectedGroups = new ArrayList<>();

    public PatientGroupManagerAdapter(Context context, boolean showCheckBox, boolean showTitle) {
        // Only the application context is kept, not the Context passed in; it inflates rows and is
        // passed to error logging.
        this.context = context.getApplicationContext();
        this.showCheckBox = showCheckBox;
        this.showTitle = showTitle;
    }

    /**
     * 设置组数据
     *
     * @param patientGroups
     */
    public void setPatientGroups(List<PatientGroup> patientGroups) {
        // A null list is ignored and the previous groups stay; a non-null list is stored itself
        // rather than copied, so later changes made by the caller are seen here.
        if (patientGroups != null)
            this.patientGroups = patientGroups;
    }

    public List<PatientGroup> getPatientGroups() {
        return patientGroups;
    }


    @Override
    public int getCount() {
        return patientGroups.size();
    }

    public PatientGroup getGroup(int position) {
        return (position >= 0 && position < patientGroups.size()) ? patientGroups.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        // The group id serves as the row id, or -1 for a position outside the list.
        return (position >= 0 && position < patientGroups.size()) ? patientGroups.get(position).getGroupId() : -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        View v;
        // A row is inflated and its three child views cached in a GroupHolder tag only when
        // nothing can be recycled; otherwise the holder from the earlier inflation is reused.
        if (convertView == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.item_listview_patient_group_manager, null);
            holder = new GroupHolder();
            holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            holder.groupNameTextView = (TextView) v.findViewById(R.id.tvGroupName);
            holder.titleView = (TextView) v.findViewById(R.id.tv);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GroupHolder) v.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the title or
        // checkbox state of the row it held before.
        if (position == 0 && showTitle) {
            holder.titleView.setVisibility(View.VISIBLE);

        } else
            holder.titleView.setVisibility(View.GONE);

        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The tick comes from selectedGroups rather than the view, so a recycled checkbox does
            // not keep the previous row's tick.
            holder.checkBox.setChecked(selectedGroups.contains(patientGroups.get(position)));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // When the id string is null, the row is logged with the doctor id (-1 if there is no
        // profile), only the group name is shown and, in checkbox mode, the click listener is
        // cleared.
        String patientIds = patientGroups.get(position).getPatientIds();

        if (patientIds == null) {
            long doctorId = DoctorApplication.getInstance().getMyInfo() == null ? -1 : DoctorApplication
                    .getInstance().getMyInfo().getDoctorId();
            StatsManager.getInstance().logError(context,
                    "patientids == null @ PatientGroupManagerAdaper.getView | doctorId = " + doctorId
                            + ", groupName =" + patientGroups.get(position).getGroupName());
            holder.groupNameTextView.setText(patientGroups.get(position).getGroupName());
            if (showCheckBox) {
                // A recycled row may still hold a listener bound to an earlier position, which
                // would toggle that other group.
                v.setOnClickListener(null);
            }
        } else {
            // Shows the name followed by the id count in full-width parentheses; for a name
            // Cardiology whose ids split into a list of three, the text is Cardiology（3）.
            holder.groupNameTextView.setText(String.format("%1$s（%2$s）", getGroup(position).getGroupName(),
                    StringUtils.splitToLongs(patientIds, ',').size()));
            holder.titleView.setClickable(false);

            if (showCheckBox) {
                // A fresh listener per binding captures this position and holder, so a click acts
                // on the group the row currently shows.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The checkbox is flipped first, and its new state decides whether the
                        // group is added to or removed from selectedGroups.
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        if (holder.checkBox.isChecked()) {
                            selectedGroups.add(patientGroups.get(position));
                        } else
                            selectedGroups.remove(patientGroups.get(position));

                    }
                });
            }

        }
        return v;
    }


    public static class GroupHolder {
        public CheckBox checkBox;
        public TextView groupNameTextView;
        public TextView titleView;
    }
}
