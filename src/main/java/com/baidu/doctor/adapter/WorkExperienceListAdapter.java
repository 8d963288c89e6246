package com.baidu.doctor.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.dao.WorkExperienceItem;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Editable rows of the work experience list: start and end ("yyyy.MM", picked from a date dialog)
 * and the description. Edits are written straight into the items of the given list.
 */
public class WorkExperienceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<WorkExperienceItem> items;

    public WorkExperienceListAdapter(Context context, List<WorkExperienceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        WorkExperienceItem item = items.get(position);
        // Unbound while the text is set, so the watcher does not write into the previous item.
        holder.item = null;
        holder.start.setText(item.getStart());
        holder.end.setText(item.getEnd());
        holder.desc.setText(item.getDesc());
        holder.item = item;
        return convertView;
    }

    private View createRow(final Holder holder) {
        int padding = dp(10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(Color.WHITE);

        LinearLayout times = new LinearLayout(context);
        times.setOrientation(LinearLayout.HORIZONTAL);
        times.setGravity(Gravity.CENTER_VERTICAL);
        holder.start = createTimeView(holder, true);
        holder.end = createTimeView(holder, false);
        TextView to = new TextView(context);
        to.setText(" - ");
        times.addView(holder.start);
        times.addView(to);
        times.addView(holder.end);
        row.addView(times);

        holder.desc = new EditText(context);
        holder.desc.setHint(R.string.my_experience_hint);
        holder.desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (holder.item != null) {
                    holder.item.setDesc(s.toString());
                }
            }
        });
        row.addView(holder.desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView createTimeView(final Holder holder, final boolean isStart) {
        final TextView view = new TextView(context);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(0, dp(6), dp(6), dp(6));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        String text = String.format(Locale.US, "%d.%02d", year, month + 1);
                        view.setText(text);
                        if (holder.item != null) {
                            if (isStart) {
                                holder.item.setStart(text);
                            } else {
                                holder.item.setEnd(text);
                            }
                        }
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).show();
            }
        });
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static class Holder {
        WorkExperienceItem item;
        TextView start;
        TextView end;
        EditText desc;
    }
}
