/*
 * Feeds share targets into a grid, with one ShareGridItemView per ShareModel. setModels copies the
 * given list into the adapter's own list and notifies the grid. getView reuses a recycled item
 * view by handing it the new model, and otherwise builds a new one with the model.
 */
package com.baidu.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.doctor.views.ShareGridItemView;
import com.baidu.doctordatasdk.extramodel.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class ShareGridAdapter extends BaseAdapter {

    private List<ShareModel> models = new ArrayList<>();
    private Context context;

    public ShareGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public ShareModel getModel(int postion) {
        // An index at or past the end gives null rather than an exception.
        return postion < getCount() ? models.get(postion) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id refers to a different model after
        // setModels changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareModel model = getModel(position);
        ViewHolder holder = null;
        // Only a recycled ShareGridItemView is reused, and its holder is read from the tag set
        // when that view was created.
        if (convertView != null && convertView instanceof ShareGridItemView) {
            holder = (ViewHolder) convertView.getTag();
            holder.mItemView.setShareModel(model);
        } else {
            ShareGridItemView gridItemView = new ShareGridItemView(context, model);
            holder = new ViewHolder();
            holder.mItemView = gridItemView;
            gridItemView.setTag(holder);
        }

        return holder.mItemView;
    }

    /**
     * 设置数据
     *
     * @param models
     */
    public void setModels(List<ShareModel> models) {
        // Clearing before copying means a null argument leaves the grid empty, and later changes
        // to the caller's list do not reach the adapter.
        this.models.clear();
        if (models != null) this.models.addAll(models);
        this.notifyDataSetChanged();
    }

    private static class ViewHolder {
        public ShareGridItemView mItemView;
   }
}
