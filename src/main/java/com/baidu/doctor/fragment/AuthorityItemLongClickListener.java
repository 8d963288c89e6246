/*
 * Turns a long press on an authority article row into a delete confirmation. The position is
 * mapped past the header views to an adapter item, and a press with id authorityItemLL on a ready
 * fragment calls confirmDelete when the payload is an AuthorityArticleModel.ArticleInfo, passing
 * the header-free position. A press with that id on a ready fragment returns true even when the
 * payload does not match and no dialog opens; every other path returns false.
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
import com.baidu.doctordatasdk.extramodel.AuthorityArticleModel;
import com.common.util.Tools;

class AuthorityItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AuthorityArticleFragment fragment;

    AuthorityItemLongClickListener(AuthorityArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Tools.isNetworkAvailable()) {
            return false;
        }

        // With 1 header, position 2 reads adapter item 1.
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

        // Only the item body id can consume the press.
        if (id == R.id.authorityItemLL) {
            if (!fragment.isReady()) {
                return false;
            }

            if (item.getData() != null && item.getData() instanceof AuthorityArticleModel.ArticleInfo
                    && fragment.isReady()) {
                AuthorityArticleModel.ArticleInfo info = (AuthorityArticleModel.ArticleInfo) item.getData();
                // The adapter-relative position is what AuthorityDeleteResultCallback later passes
                // to removeItem.
                fragment.confirmDelete(info, adapter, position - headerCount);
            }
            // Consumes the press whenever the id matched and the fragment was ready.
            return true;
        }
        return false;
    }
}
