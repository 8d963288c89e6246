/*
 * Turns a long press on an article row into a delete confirmation. The press position is mapped
 * past the header views to an adapter item, and only a press whose id is articleItemLL with an
 * ArticleModel.ArticleInfo payload calls the fragment's confirmDelete, with the header-free
 * position that the delete callbacks later remove. Returning true consumes the press; every other
 * path returns false so the press is passed on.
 */
package com.baidu.doctor.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.common.util.Tools;

class ArticleItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ArticleFragment fragment;

    ArticleItemLongClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Tools.isNetworkAvailable()) {
            return false;
        }

        // Same mapping as the tap listener: with 2 headers, position 4 reads adapter item 2.
        int headerCount = ((ListView) fragment.listView.getRefreshableView()).getHeaderViewsCount();

        if (position < headerCount) {
            return false;
        }

        MultiTypeAdapter adapter = (MultiTypeAdapter) ViewUtils.getAdapter((AdapterView) fragment.listView
                .getRefreshableView());
        ViewItem item = adapter.getItemAt(position - headerCount);

        if (item == null) {
            return false;
        }

        // 保护
        if (position < ViewUtils.getHeaderCount((AbsListView) parent)) {
            // Reached when position is below ViewUtils.getHeaderCount of the list. The press is then
            // passed on.
            Log.d("show", "header longclick return directly");
            return false;
        }

        // Only the item body id leads to deletion; a press reported with any other id falls
        // through to false.
        if (id == R.id.articleItemLL) {
            if (!fragment.isReady()) {
                return false;
            }

            if (item.getData() != null && item.getData() instanceof ArticleModel.ArticleInfo && fragment.isReady()) {
                ArticleModel.ArticleInfo info = (ArticleModel.ArticleInfo) item.getData();
                // The adapter-relative position is what removeItem later receives in
                // ArticleDeleteResultCallback.
                fragment.confirmDelete(info, adapter, position - headerCount);
                return true;
            }
        }
        return false;
    }
}
