/*
 * Builds one label view for each article in a label layout. Each view inflates its item layout and
 * shows the article title, cut to 10 characters plus "...". It also attaches an
 * ArticleLabelClickListener, which reaches ToolActivity through this adapter's activity field.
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

/**
 * 工具箱子页面-选文献 标签设置
 *
 */
class ToolArticleLabelAdapter extends LabelAdapter<ToolsHotwordsResponse.Article> {
    final ToolActivity activity;

    /**
     * The raw List goes to the typed superclass, so every element must be an Article or getView
     * fails with a cast error.
     */
    ToolArticleLabelAdapter(ToolActivity toolActivity, Context context, List data) {
        super(context, data);
        this.activity = toolActivity;
    }

    @Override
    public View getView(ViewGroup parent, ToolsHotwordsResponse.Article data,
                        int position) {
        View v = inflater.inflate(
                R.layout.label_item_tools_literature_choose,
                parent, false);
        LabelView labelView = (LabelView) v.findViewById(R.id.id_labelview);
        // An article with an empty title gets a blank view with no click listener.
        if (!TextUtils.isEmpty(data.title)) {
            String detail = data.title;
            // Because the check is >=, a title of exactly 10 characters also gets "...", and a
            // 12-character title keeps its first 10 characters.
            if (detail.length() >= 10) {
                detail = detail.substring(0, 10) + "...";
            }
            labelView.setText(detail);
            labelView.setOnClickListener(new ArticleLabelClickListener(this, data));
        }
        return v;
    }
}
