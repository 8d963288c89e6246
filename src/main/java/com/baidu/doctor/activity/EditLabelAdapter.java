/*
 * Draws the chosen-labels list on the label page: position 0 is the add-label tile that opens the
 * input dialog, and every later position is a chosen label with a delete icon.
 */
package com.baidu.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.views.label.LabelAdapter;

import java.util.List;

/**
 * 编辑标签
 */
class EditLabelAdapter extends LabelAdapter<String> {

    final PatientEduAddLabelActivity activity;

    EditLabelAdapter(PatientEduAddLabelActivity activity, Context context, List items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup parent, String label, int position) {
        View itemView = null;
        // chosenLabels keeps the add-label text at index 0, which is why AddLabelDoneClickListener
        // removes index 0 before saving and treats size 1 as empty.
        if (position == 0) {
            itemView = inflater.inflate(R.layout.label_item_add_tip, parent, false);
            TextView addLabelView = (TextView) itemView.findViewById(R.id.id_tv_title);
            addLabelView.setText(label);
            itemView.setOnClickListener(new AddTipClickListener(this));
        } else {
            itemView = inflater.inflate(R.layout.label_item_added, parent, false);
            TextView labelView = (TextView) itemView.findViewById(R.id.id_tv_title);
            ImageView deleteView = (ImageView) itemView.findViewById(R.id.id_iv_delete);
            labelView.setText(label);
            // The parent and this item view are passed so the delete listener can remove the row
            // directly, without redrawing the whole list.
            deleteView.setOnClickListener(new RemoveLabelClickListener(this, parent, itemView, label));
        }
        return itemView;
    }
}
