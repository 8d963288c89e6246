/*
 * Single-row menu listener: only row 0 reacts, sending the article to a patient, and any other
 * index is ignored.
 */
package com.baidu.doctor.activity.webview;

import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;

class ArticleEduSingleActionListener implements MenuPopupWindow.OnMenuItemClickListener {

    final ArticleEduWebViewActivity activity;

    ArticleEduSingleActionListener(ArticleEduWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(IconTextItem item, int position) {
        if (position == 0) {
            activity.sendToPatient();
        }
    }
}
