/*
 * Binds a DynamicTheme to a row showing an icon loaded from its URL, its title and a visible
 * divider. The icon is sized to 20dp square and the row to 44dp tall, and clicks on the root
 * layout go to the base class's click listener.
 */
package com.baidu.doctor.models.item;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.DynamicTheme;
import com.common.util.Tools;

public class ThemeItem extends ViewItem {
    private DynamicTheme data;

    public ThemeItem(DynamicTheme data) {
        this.data = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image_text;
    }

    @Override
    public Class<?> getHolder() {
        return ThemeItem.ThemeHolder.class;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void initView(int position, View view, AbsListView parent) {
        ThemeHolder holder = (ThemeHolder) view.getTag();
        Context context = view.getContext();
        // Sizes are converted from dp using the row's own context.
        int iconSize = Tools.dpToPx(context, 20);
        int fHeight = Tools.dpToPx(context, 44);
        ViewUtils.setSize(holder.left_image, iconSize, iconSize);
        ImageLoaderHelper.displayImageDefault(data.iconUrl, holder.left_image);

        holder.middle_text.setText(data.title);
        // Set visible on every bind so a recycled row never keeps a hidden divider.
        holder.divider_view.setVisibility(View.VISIBLE);
        holder.root_layout.setOnClickListener(getOnItemClickListener());

        // The -10 width is passed to ViewUtils.setSize unchanged, and only the height is fixed
        // here.
        ViewUtils.setSize(holder.root_layout, -10, fHeight);
    }

    public static class ThemeHolder {
        public ImageView left_image;
        public TextView middle_text;
        public ImageView divider_view;
        public RelativeLayout root_layout;
    }
}
