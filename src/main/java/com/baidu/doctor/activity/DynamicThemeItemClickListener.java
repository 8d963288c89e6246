/*
 * Item click listener for a list of dynamic themes: it reads the clicked adapter item, takes its
 * DynamicTheme data and opens DynamicThemeWebViewActivity with the theme's title and formatted
 * URL.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.activity.webview.DynamicThemeWebViewActivity;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctordatasdk.extramodel.DynamicTheme;
import com.common.util.Tools;

class DynamicThemeItemClickListener implements AdapterView.OnItemClickListener {

    final MyActivity activity;

    DynamicThemeItemClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the clicked position is cast to ViewItem, so the adapter must hold
        // ViewItem objects.
        ViewItem item = (ViewItem) parent.getAdapter().getItem(position);
        // A missing item or an item without data is ignored, and no screen opens.
        if (item != null && item.getData() != null) {
            DynamicTheme theme = (DynamicTheme) item.getData();
            // The raw h5Url is never passed on directly; only the value returned by Tools.formatUrl is.
            String h5Url = Tools.formatUrl(theme.h5Url);
            DynamicThemeWebViewActivity.startDynamicTheme(activity, "DynamicTheme", theme.title, h5Url);
        }
    }

}
