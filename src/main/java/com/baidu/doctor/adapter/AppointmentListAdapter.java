package com.baidu.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.AppointmentDetailActivity;
import com.baidu.doctordatasdk.extramodel.CellData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the appointment tabs (0 unprocessed, 1 waiting). A tap on a row opens
 * AppointmentDetailActivity with the row's fields as extras. With no rows it shows one placeholder,
 * whose tap asks the screen for its help page.
 */
public class AppointmentListAdapter extends BaseAdapter implements View.OnClickListener {

    /** The screen that shows the appointment help. */
    public interface ClickShowHelpAppointment {
        void showHelp();
    }

    private final Context context;
    private List<CellData> cells;
    private int tab;

    public AppointmentListAdapter(Context context, List<CellData> cells, int tab) {
        this.context = context;
        this.cells = cells == null ? new ArrayList<CellData>() : cells;
        this.tab = tab;
    }

    /** Shows the rows of the tab now selected. */
    public void setTabData(int tab, List<CellData> cells) {
        this.tab = tab;
        this.cells = cells;
        notifyDataSetChanged();
    }

    /** Shows the rows just loaded for the tab. */
    public void setData(int tab, List<CellData> cells) {
        setTabData(tab, cells);
    }

    @Override
    public int getCount() {
        // One slot for the placeholder when there are no rows.
        return Math.max(1, cells.size());
    }

    @Override
    public Object getItem(int position) {
        return cells.isEmpty() ? null : cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return cells.isEmpty() ? -1 : cells.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (cells.isEmpty()) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_appointment, parent, false);
            ((TextView) view.findViewById(R.id.textNone_2))
                    .setText(tab == 0 ? R.string.apt_none_undeal : R.string.apt_none_wait);
            view.setOnClickListener(this);
            return view;
        }
        View view = convertView;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_appointment_item, parent, false);
            view.setOnClickListener(this);
        }
        CellData cell = cells.get(position);
        view.setTag(cell);
        ((TextView) view.findViewById(R.id.textUserName)).setText(cell.getPatientName());
        ((TextView) view.findViewById(R.id.textUserGender)).setText(cell.getGender());
        ((TextView) view.findViewById(R.id.textUserAge)).setText(cell.getAge());
        ((TextView) view.findViewById(R.id.textAptTreatTime))
                .setText(cell.getTreatTime() + " " + cell.getTreatInterval());
        ((TextView) view.findViewById(R.id.textAptDiseaseDesc)).setText(cell.getDiseaseDesc());
        return view;
    }

    @Override
    public void onClick(View v) {
        CellData cell = (CellData) v.getTag();
        if (cell == null) {
            if (context instanceof ClickShowHelpAppointment) {
                ((ClickShowHelpAppointment) context).showHelp();
            }
            return;
        }
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        intent.putExtra("id", cell.getId());
        intent.putExtra("tokenId", cell.getTokenId());
        intent.putExtra("aptId", cell.getAptId());
        intent.putExtra("relationId", cell.getRelationId());
        intent.putExtra("patientName", cell.getPatientName());
        intent.putExtra("gender", cell.getGender());
        intent.putExtra("age", cell.getAge());
        intent.putExtra("showActivityTag", cell.getShowActivityTag());
        intent.putExtra("treatTime", cell.getTreatTime());
        intent.putExtra("treatInterval", cell.getTreatInterval());
        intent.putExtra("diseaseDesc", cell.getDiseaseDesc());
        intent.putExtra("hasPic", cell.getHasPic());
        intent.putStringArrayListExtra("picSmallList", cell.getPicSmallList());
        intent.putStringArrayListExtra("picBigList", cell.getPicBigList());
        intent.putExtra("status", cell.getStatus());
        context.startActivity(intent);
    }
}
