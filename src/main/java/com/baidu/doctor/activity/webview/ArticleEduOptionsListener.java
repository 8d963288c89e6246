/*
 * Maps a tapped popup-menu row to an article action: row 0 converts to an education article, row 1
 * sends to a doctor, row 2 opens the input screen.
 */
package com.baidu.doctor.activity.webview;

import com.baidu.doctor.activity.PatientEduInputActivity;
import com.baidu.doctor.views.IconTextItem;
import com.baidu.doctor.views.MenuPopupWindow;

class ArticleEduOptionsListener implements MenuPopupWindow.OnMenuItemClickListener {

    final ArticleEduWebViewActivity activity;

    ArticleEduOptionsListener(ArticleEduWebViewActivity activity) {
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
            case 2:
                // Article id and type are read from the activity at tap time, not when the
                // listener was built.
                PatientEduInputActivity.startWithId(activity, activity.articleId, activity.articleType);
                break;
        }
    }
}
