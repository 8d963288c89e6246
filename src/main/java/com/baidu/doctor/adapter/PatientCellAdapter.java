/*
 * Lists patient cells in a mode chosen at construction: ShowWithArrow shows a trailing arrow and
 * no selection, while every other mode shows a checkbox and keeps a selection in selectedCells.
 * getView places the text block beside the arrow or the checkbox, fills the patient fields, and
 * puts one click listener on both the row and the checkbox. That listener first notifies the
 * optional OnItemClickedListener and then, outside arrow mode, toggles the cell's selection.
 * Out-of-range positions yield a null cell and id -1 rather than an exception.
 */
package com.baidu.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.ActivityStartUtil;
import com.baidu.doctor.utils.ScreenUtils;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.log.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatientCellAdapter extends BaseAdapter {

    private List<PatientCell> cells = new ArrayList<PatientCell>();
    /**
     * setCells does not clear this list; membership checks use the list's equals-based contains
     * and remove.
     */
    List<PatientCell> selectedCells = new ArrayList<PatientCell>();

    public List<PatientCell> getCells() {
        return cells;
    }

    /**
     * A null argument is ignored and the current list kept; otherwise the list is replaced with
     * the result of StringUtils.removeDuplicates.
     */
    public void setCells(List<PatientCell> cells) {
        if (cells != null) {
            this.cells = StringUtils.removeDuplicates(cells);
        }
    }

    public List<PatientCell> getSelectedCells() {
        return selectedCells;
    }

    private Context context = null;

    public enum Usage {
        Unknown, AddPatient, RemovePatient, ShowWithArrow
    }

    Usage usage = Usage.Unknown;

    public interface OnItemClickedListener {
        public void onItemClicked(int position, Usage usage);
    }

    OnItemClickedListener listener = null;

    public PatientCellAdapter(Context context, Usage usage, OnItemClickedListener listener) {
        super();
        this.context = context;
        this.usage = usage;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return getCell(position);
    }

    public PatientCell getCell(int position) {
        if (position >= 0 && position < cells.size()) {
            return cells.get(position);
        } else {
            return null;
        }
    }

    /**
     * -1 marks a position outside the list, for example position 5 when there are 3 cells.
     */
    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < cells.size()) {
            return cells.get(position).getPatientId();
        } else {
            return -1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PatientCell cell = getCell(position);

        final CellHolder holder;

        if (convertView == null) {
            holder = new CellHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_patient_cell, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            holder.ivGender = (ImageView) convertView.findViewById(R.id.ivGender);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tvAge);
            holder.newBtn = (Button) convertView.findViewById(R.id.newBtn);

            holder.tvAddTime = (TextView) convertView.findViewById(R.id.tvAddTime);
            holder.tvDisease = (TextView) convertView.findViewById(R.id.tvDisease);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            holder.txtLayout = (LinearLayout)convertView.findViewById(R.id.txtLayout);

            convertView.setTag(holder);
        }
        else {
            holder = (CellHolder) convertView.getTag();
        }
        // When the text block has no params yet, a fallback of width 0 and a height from the
        // item-height dimension run through dpToPx is used.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.txtLayout.getLayoutParams();
        if(lp == null){
            lp = new RelativeLayout.LayoutParams(0, ScreenUtils.dpToPx(context.getResources().getDimension(R.dimen.patientCellItemHeight)));
        }
        if (usage == Usage.ShowWithArrow) {
            //show arrow
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.LEFT_OF, R.id.ivArrow);
            holder.txtLayout.setLayoutParams(lp);
            holder.checkBox.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
        else {
            //show checkbox
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.checkBox);
            holder.txtLayout.setLayoutParams(lp);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.GONE);
            // The tick comes from selectedCells, not from the view, so a recycled row shows the
            // right state for its new cell.
            if (cell != null) {
                holder.checkBox.setChecked(selectedCells.contains(cell));
            }
        }

        //set content
        if (cell != null) {
            final String dateFormat = context.getString(R.string.timeFormat);
            // The relation time is in seconds and Date needs milliseconds; the 1000L keeps the
            // product in long arithmetic, so 1500 s becomes 1500000 ms.
            String timeStr = new SimpleDateFormat(dateFormat).format(new Date(cell.getRelationAddTime() * 1000L));
            // String.valueOf turns a null name into "null", so both a null name and the literal
            // text "null" show as empty.
            if (!"null".equals(String.valueOf(cell.getName()))) {
                holder.tvTitle.setText(cell.getName());
            } else {
                holder.tvTitle.setText("");
            }
            // Gender 1 picks the man tag; any other value picks the woman tag.
            holder.ivGender.setBackgroundResource((ActivityStartUtil.intValueOrZero(cell.getGender()) == 1)? R.drawable.patient_tag_sexman_nor : R.drawable.patient_tag_sexwoman_nor);
            if (!"null".equals(String.valueOf(cell.getAge()))) {
                holder.tvAge.setText(cell.getAge() + context.getString(R.string.age_suffix));
            } else {
                holder.tvAge.setText("");
            }
            // The new badge shows only while getRelationHasRead() is 0.
            holder.newBtn.setVisibility((cell.getRelationHasRead() == 0)? View.VISIBLE : View.GONE);
            holder.tvAddTime.setText(context.getString(R.string.addTime) + timeStr);
            // An empty or null disease falls back to the hint text, so the disease label never
            // ends blank.
            String disease = TextUtils.isEmpty(cell.getTreatmentDisease())? context.getResources().getString(R.string.patient_info_hint) : cell.getTreatmentDisease();
            holder.tvDisease.setText(context.getString(R.string.disease) + disease);
        }

        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position, usage);
                }

                // The tick is recomputed from selectedCells rather than read from the checkbox,
                // which has already flipped itself when it was the tapped view; this keeps the
                // list and the checkbox in step.
                if (usage != Usage.ShowWithArrow) {
                    if (cell == null) {
                        return;
                    }
                    boolean oldChecked = selectedCells.contains(cell);
                    holder.checkBox.setChecked(!oldChecked);
                    if (holder.checkBox.isChecked()) {
                        selectedCells.add(cell);
                    }
                    else {
                        selectedCells.remove(cell);
                    }
                }
            }
        };

        convertView.setOnClickListener(clickListener);
        holder.checkBox.setOnClickListener(clickListener);

        // Returning false means the long press is not reported as handled.
        convertView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; the adapter stores it as
     * the row's tag.
     */
    public static class CellHolder {
        public TextView tvTitle;

        public ImageView ivGender;
        public TextView tvAge;
        public Button newBtn;

        public TextView tvAddTime;
        public TextView tvDisease;
        public ImageView ivCheck;
        public ImageView ivArrow;
        public LinearLayout txtLayout;
        public CheckBox checkBox;
    }
}
