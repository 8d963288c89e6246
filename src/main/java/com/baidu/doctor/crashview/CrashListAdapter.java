/*
 * Shows each crash log as one TextView row and colours red every whole line that contains any
 * non-empty highlight key. Null inputs act as empty arrays.
 */
package com.baidu.doctor.crashview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per crash log. Lines of a log that contain one of the highlight keys (e.g. the app's
 * package) are shown in red, so the app's own frames stand out.
 */
public class CrashListAdapter extends BaseAdapter {

    private final Context context;

    private final String[] logs;

    private final String[] highlightKeys;

    /**
     * A null logs array becomes empty, so getCount returns 0. A null highlightKeys array becomes
     * empty, so highlight adds no spans.
     */
    public CrashListAdapter(Context context, String[] logs, String[] highlightKeys) {
        this.context = context;
        this.logs = logs == null ? new String[0] : logs;
        this.highlightKeys = highlightKeys == null ? new String[0] : highlightKeys;
    }

    @Override
    public int getCount() {
        return logs.length;
    }

    @Override
    public Object getItem(int position) {
        return logs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Anything else is replaced by a new
        // one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(16, 16, 16, 16);
        text.setText(highlight(logs[position]));
        return text;
    }

    private CharSequence highlight(String log) {
        // A null log is shown as an empty row.
        SpannableStringBuilder out = new SpannableStringBuilder(log == null ? "" : log);
        int start = 0;
        // The -1 limit keeps trailing empty lines, so offsets stay aligned with the builder text.
        // For "a\nx.y\n" the lines are "a", "x.y" and "", starting at 0, 2 and 6.
        for (String line : out.toString().split("\n", -1)) {
            for (String key : highlightKeys) {
                // Null and empty keys are skipped, because "" would match every line.
                if (key != null && key.length() > 0 && line.contains(key)) {
                    out.setSpan(new ForegroundColorSpan(Color.RED), start, start + line.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // One span per line, even if several keys match it.
                    break;
                }
            }
            // The +1 steps over the newline that split removed.
            start += line.length() + 1;
        }
        return out;
    }
}
