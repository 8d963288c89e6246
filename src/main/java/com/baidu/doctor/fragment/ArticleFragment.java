/*
 * Shows a pull-to-refresh paged list of patient education articles loaded from EDUARTICLE_LIST_URL
 * and keeps a separate list, articles, of the articles picked for the host
 * MyPatientCenterActivity. ArticleDataLoader parses each response with Gson, appends its entries
 * to the controller's items and pushes the server's article total to the host as a count label.
 * addArticle, removeArticle and clearAll change the picked list and then ask the host to update
 * its send button. Most methods act only when isReady, which needs the fragment added and attached
 * to a MyPatientCenterActivity. Views are found in onActivityCreated before the loader is
 * attached, because attach receives the list view.
 */
package com.baidu.doctor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MyPatientCenterActivity;
import com.baidu.doctor.activity.webview.ArticleEduWebViewActivity;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.basic.c.pagedlist.ListViewHelper;
import com.baidu.doctor.basic.c.pagedlist.PagedListController;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.models.item.ArticleItem;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.ArticleModel;
import com.baidu.doctordatasdk.extramodel.ArticleModel.ArticleInfo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 患者科普
 */
public class ArticleFragment extends BaseFragment {

    static final String TAG = ArticleFragment.class.getSimpleName();
    PullToRefreshListView listView;
    ArticleDataLoader adapter;
    MyPatientCenterActivity activity;
    /**
     * Picked articles, kept apart from the loaded page items; addArticle skips an id already
     * present.
     */
    public ArrayList<ArticleInfo> articles = new ArrayList<ArticleInfo>();
    /**
     * Holds -1 until the first response is parsed.
     */
    long articleCount = -1;

    public static ArticleFragment newInstance() {
        ArticleFragment fragment = new ArticleFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves activity null, so isReady stays false and most methods do nothing.
        if (activity instanceof MyPatientCenterActivity) {
            this.activity = (MyPatientCenterActivity) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_article, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListView must come first, since initLoader hands listView to attach.
        initListView();
        initLoader();
    }

    private void initListView() {
        listView = (PullToRefreshListView) getView().findViewById(R.id.article_listview);
        // Only pull-down refresh from the top is allowed.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
        ((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new ArticleItemLongClickListener(this));
    }

    /**
     * Returns silently when the article or adapter is null or the fragment is not ready; otherwise
     * the confirm listener receives the article, adapter and position to act on.
     */
    final void confirmDelete(final ArticleInfo article, final MultiTypeAdapter adapter, final int position) {
        if (article == null || !isReady() || adapter == null) {
            return;
        }

        CommonConfirmDialog dialog = new CommonConfirmDialog(activity);
        dialog.setTitle(getString(R.string.data_delete_confirm_title));
        dialog.setListener(new ArticleDeleteConfirmListener(this, article, adapter, position));
        dialog.show();

    }

    private void initLoader() {
        PagedListController.PagedListBuilder builder = new PagedListController.PagedListBuilder()
                .setUrl(ApiRequest.EDUARTICLE_LIST_URL)
                .setShowLoading(true)
                .setSkipLoadingOnce(true);
        adapter = new ArticleDataLoader(builder);
        Map<Class<?>, Class<?>> bindMap = new LinkedHashMap<Class<?>, Class<?>>();
        // Maps the data class to the item class the adapter uses to render it.
        bindMap.put(ArticleInfo.class, ArticleItem.class);
        adapter.attach(activity, bindMap, listView, new PagedListController.ListCallback());
    }

    public class ArticleDataLoader extends PagedListController {
        public ArticleDataLoader(PagedListBuilder builder) {
            super(builder);
        }

        @Override
        public void parseItems(JSONObject response, Map<Class<?>, Class<?>> bindItems) {
            // A null response leaves items and lastPageEmpty unchanged.
            if (response != null) {
                ArticleModel model = new Gson().fromJson(response.toString(), ArticleModel.class);
                articleCount = model.educationArticleNum;
                updateCount(articleCount);
                // An empty items list is treated as a fresh load, so the picked list is dropped
                // too and cannot keep articles from the old list.
                if (items.size() == 0) {
                    articles.clear();
                }
                if (!ListUtils.isEmpty(model.data)) {
                    for (ArticleInfo id : model.data) {
                        items.add(id);
                    }
                }
                // A page with no data marks the end of the list.
                lastPageEmpty = model == null || ListUtils.isEmpty(model.data);
            }
        }

        @Override
        protected View createErrorView(int code) {
            // On error the picked list is emptied and the host's send button and count are reset
            // before the empty view is built.
            articles.clear();
            if (isReady()) {
                ArticleFragment.this.activity.updateSendButton();
                updateCount(0);
            }
            return getEmptyView(listView, statusView);
        }

        @Override
        protected void refreshEmptyView() {
            articles.clear();
            if (isReady()) {
                ArticleFragment.this.activity.updateSendButton();
                updateCount(0);

            }
            // Replaces the status view with the empty layout chosen by the host's activityFrom.
            statusView = getEmptyView(listView, statusView);
            if (refreshView != null) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    public void updateCount(long count) {
        if (isReady()) {
            // Example: 12 yields the label "(12)"; zero or a negative count, including -1, clears
            // the label with null.
            if (count > 0) {
                activity.updatePatientCount("(" + count + ")");
            } else {
                activity.updatePatientCount(null);
            }
        }
    }

    public void addArticle(ArticleInfo info) {
        if (isReady()) {
            // Duplicates by id are skipped, but the send button is refreshed either way.
            if (!containsArticle(Long.valueOf(info.id))) {
                articles.add(info);
            }
            activity.updateSendButton();
        }
    }

    public void removeArticle(long id) {
        if (isReady()) {
            // Only a positive id already in the list is removed; break stops the loop right after
            // remove, which avoids a ConcurrentModificationException from continuing to iterate.
            if (containsArticle(id) && id > 0) {
                if (null != activity) {
                    for (ArticleInfo temp : articles) {
                        if (id == Long.valueOf(temp.id)) {
                            articles.remove(temp);
                            break;
                        }
                    }
                }
            }
            activity.updateSendButton();
        }
    }

    public boolean containsArticle(long id) {
        // An id of zero or less never matches, and a fragment that is not ready always reports
        // false.
        if (id > 0 && isReady()) {
            for (ArticleInfo temp : articles) {
                if (temp.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getArticleCount() {
        return articles.size();
    }

    /**
     * Empties the picked list, unchecks every loaded ArticleInfo, then notifies the list's adapter
     * once so rows redraw as unchecked.
     */
    public void clearAll() {
        if (isReady()) {
            articles.clear();
            List<Object> items = adapter.getItems();
            for (Object item : items) {
                if (item instanceof ArticleInfo) {
                    ((ArticleInfo) item).isChecked = false;
                }
            }
            MultiTypeAdapter listAdapter = (MultiTypeAdapter) ViewUtils.getAdapter((AdapterView<?>) listView.getRefreshableView());
            listAdapter.notifyDataSetChanged();
            activity.updateSendButton();
        }
    }

    /**
     * Clears the selection first, then puts the list into its refreshing state; false means the
     * list does not scroll to the header.
     */
    public void refresh() {
        if (isReady()) {
            clearAll();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setRefreshing(false);
        }
    }

    public boolean isReady() {
        return isAdded() && activity != null;
    }

    /**
     * Order 0 gives ARTICLE_ALL; every other value gives ARTICLE_SEND.
     */
    ArticleEduWebViewActivity.ShowType getShowType(int order) {
        ArticleEduWebViewActivity.ShowType showType = ArticleEduWebViewActivity.ShowType.ARTICLE_SEND;
        switch (order) {
            case 0:
                showType = ArticleEduWebViewActivity.ShowType.ARTICLE_ALL;
                break;
        }
        return showType;
    }

    /**
     * Removes the old empty view, then installs a new one: activityFrom 404 uses no_article_view,
     * while 202, 204, any other value or a fragment that is not ready use no_article_view_one_tv.
     */
    final View getEmptyView(ListView listview, View emptyView) {
        LinearLayout emptyLayout;
        ListViewHelper.removeEmptyView(listview, emptyView);
        if (isReady() && listview != null) {
            switch (activity.activityFrom) {
                case 202:
                    emptyLayout = ListViewHelper.replaceEmptyView(listview, emptyView, R.layout.no_article_view_one_tv);
                    break;
                case 204:
                    emptyLayout = ListViewHelper.replaceEmptyView(listview, emptyView, R.layout.no_article_view_one_tv);
                    break;
                case 404:
                    emptyLayout = ListViewHelper.replaceEmptyView(listview, emptyView, R.layout.no_article_view);
                    break;
                default:
                    emptyLayout = ListViewHelper.replaceEmptyView(listview, emptyView, R.layout.no_article_view_one_tv);
                    break;
            }
        } else {
            emptyLayout = ListViewHelper.replaceEmptyView(listview, emptyView, R.layout.no_article_view_one_tv);
        }
        return emptyLayout;
    }
}
