/*
 * Two-row menu listener for the article web view: row 0 converts to an education article and row 1
 * sends to a doctor, while higher rows do nothing.
 */
package com.baidu.doctor.activity.webview;

import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;

class ArticleEduMinimalListener implements MenuPopupWindow.OnMenuItemClickListener {

    final ArticleEduWebViewActivity activity;

    ArticleEduMinimalListener(ArticleEduWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(IconTextItem item, int position) {
        switch (position) {
            case 0:
                activity.convertToEduArticle();
                break;
            case 1:
                activity.sendToDoctor();
                break;
        }
    }
}
