/*
 * Binds one article entry to a list row. It gives the adapter base the row layout and holder
 * class. On each bind it writes the title and intro, picks a selected or unselected icon from the
 * entry's isChecked flag, and attaches the base class's click and long-click listeners.
 */
package com.baidu.doctor.models.item;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctordatasdk.extramodel.ArticleModel;

public class ArticleItem extends ViewItem {

    private ArticleModel.ArticleInfo data;

    public ArticleItem(ArticleModel.ArticleInfo data) {
        this.data = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_article;
    }

    @Override
    public Class<?> getHolder() {
        return ArticleItem.ViewHolder.class;
    }

    @Override
    public ArticleModel.ArticleInfo getData() {
        return data;
    }

    @Override
    public void initView(final int position, View view, AbsListView parent) {
        // The holder must already be stored as the view's tag. A missing tag yields a null holder,
        // and the next line then throws NullPointerException.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.articleTitle.setText(data.title);
        viewHolder.articleIntro.setText(data.intro);
        // Both branches set the background, so a recycled row never keeps the previous entry's
        // icon.
        if(data.isChecked) {
            viewHolder.articleSelectView.setBackgroundResource(R.drawable.icon_patient_selected_nor);
        } else {
            viewHolder.articleSelectView.setBackgroundResource(R.drawable.icon_patient_unselected_nor);
        }
        // The icon and the whole row share one click listener, and only the row also takes long
        // clicks.
        viewHolder.articleSelectView.setOnClickListener(getOnItemClickListener());
        viewHolder.articleItemLL.setOnClickListener(getOnItemClickListener());
        viewHolder.articleItemLL.setOnLongClickListener(getOnItemLongClickListener());
    }

    public static class ViewHolder {
        public ImageView articleSelectView;
        public TextView articleTitle;
        public TextView articleIntro;
        public LinearLayout articleItemLL;
    }
}
