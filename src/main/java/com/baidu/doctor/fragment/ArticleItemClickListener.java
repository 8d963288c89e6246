/*
 * Handles taps on the article list. A tap position is mapped past the list's header views to an
 * adapter item, and only items of type 0 holding an ArticleModel.ArticleInfo are acted on. The id
 * passed with the tap picks the action: the select view toggles the article's checked flag and the
 * fragment's selection, refusing a third pick with a toast, while the item body opens the article
 * in ArticleEduWebViewActivity. Nothing happens without a network connection or when the fragment
 * is not ready.
 */
package com.baidu.doctor.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.webview.ArticleEduWebViewActivity;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.common.util.Tools;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {

    final ArticleFragment fragment;

    ArticleItemClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Tools.isNetworkAvailable()) {
            return;
        }

        // Positions include header views, so with 1 header a tap at position 3 reads adapter item
        // 2.
        int headerCount = ((ListView) fragment.listView.getRefreshableView()).getHeaderViewsCount();

        if (position >= headerCount) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) ViewUtils.getAdapter((AdapterView) fragment.listView
                    .getRefreshableView());
            ViewItem item = adapter.getItemAt(position - headerCount);

            if (item == null) {
                return;
            }
            // Type 0 is the only handled type; every other type reaches default and does nothing.
            switch (item.getType()) {
                case 0:
                    if (item.getData() == null || !(item.getData() instanceof ArticleModel.ArticleInfo)
                            || !fragment.isReady()) {
                        return;
                    }

                    ArticleModel.ArticleInfo info = (ArticleModel.ArticleInfo) item.getData();
                    // The id is compared with R.id values, so it is narrowed from long to int for
                    // the switch.
                    switch ((int) id) {
                        case R.id.articleSelectView:
                            long articleId = info.id;
                            // Read before toggling, so it is the selection size as it stands
                            // before this tap.
                            int num = fragment.getArticleCount();
                            if (info.isChecked) {
                                info.isChecked = false;
                                // refreshItem takes the raw list position, headers included,
                                // unlike getItemAt above.
                                ViewUtils.refreshItem(parent, position);
                                fragment.removeArticle(articleId);
                            } else {
                                // With 0 or 1 selected the article is checked and added; at 2 the
                                // toast is shown and the flag stays false, so this path never
                                // selects more than two.
                                if (num < 2) {
                                    info.isChecked = true;
                                    ViewUtils.refreshItem(parent, position);
                                    fragment.addArticle(info);
                                } else {
                                    ToastUtil.getInstance().showRes(R.string.article_num_tip_text);
                                }
                            }
                            break;
                        case R.id.articleItemLL:
                            if (fragment.isReady()) {
                                // For activityFrom 204 or 202 the page opens with
                                // ShowType.ARTICLE_NONE; any other value uses the show type the
                                // fragment derives from info.type.
                                if (fragment.activity.activityFrom != 204 && fragment.activity.activityFrom != 202) {

                                    // Arguments in order are the activity, 431, the show-type
                                    // ordinal, the title, the link, the article id and 0; the
                                    // authority list passes 432 and -1 in those slots.
                                    ArticleEduWebViewActivity.launch(fragment.activity,
                                            431,
                                            fragment.getShowType(info.type).ordinal(), fragment
                                                    .getString(R.string.article),
                                            info.linkUrl, info.id, 0);
                                } else {
                                    ArticleEduWebViewActivity.launch(fragment.activity,
                                            431,
                                            ArticleEduWebViewActivity.ShowType.ARTICLE_NONE.ordinal(),
                                            fragment.getString(R.string.article),
                                            info.linkUrl, info.id, 0);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                default:
                    break;
            }
        }
    }
}
