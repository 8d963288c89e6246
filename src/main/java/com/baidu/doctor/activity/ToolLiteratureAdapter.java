/*
 * Builds one clickable label per medicine entry for the tool screen's literature label view,
 * wiring each label to a MedicineClickListener that opens that entry.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.doctor.R;
import com.baidu.doctor.views.label.LabelAdapter;
import com.baidu.doctor.views.label.LabelView;
import com.baidu.doctordatasdk.extramodel.ToolsHotwordsResponse;

import java.util.List;

class ToolLiteratureAdapter extends LabelAdapter<ToolsHotwordsResponse.Medicine> {
    final ToolActivity activity;

    ToolLiteratureAdapter(ToolActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup parent, ToolsHotwordsResponse.Medicine data, int position) {
        View view = inflater.inflate(R.layout.label_item_tools_literature_choose, parent, false);
        LabelView label = (LabelView) view.findViewById(R.id.id_labelview);
        // Entries without a title return the inflated view with no text and no click listener.
        if (TextUtils.isEmpty(data.title))
            return view;
        String text = data.title;
        // Titles of 10 or more characters keep their first 10 and gain "...", so a 12-character
        // title becomes 13 characters; a title of exactly 10 also gets the suffix.
        if (text.length() >= 10) {
            text = text.substring(0, 10) + "...";
        }
        label.setText(text);
        label.setOnClickListener(new MedicineClickListener(this, data));
        return view;
    }
}
