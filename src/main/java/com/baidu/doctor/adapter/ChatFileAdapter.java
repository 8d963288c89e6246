/*
 * Supplies IconTextView rows for a list of file icon models. setItems replaces the contents and
 * redraws, getView builds or reuses one IconTextView per position, and getItemAt maps a position
 * to its model.
 */
package com.baidu.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.doctor.models.FileIconModel;
import com.baidu.doctor.views.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatFileAdapter extends BaseAdapter {

    private static class ViewHolder {
        public IconTextView mItemView;
    }

    /**
     * Created empty in the constructor and afterwards only cleared and refilled, so it stays
     * non-null.
     */
    private List<FileIconModel> items;
    private Context context;

    public ChatFileAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public FileIconModel getItemAt(final int position) {
        // Positions at or past the end return null; a negative position still reaches get and
        // throws.
        if (position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        FileIconModel item = getItemAt(position);
        // Only an IconTextView can be reused: a new one is built from the item, while a reused one
        // is rebound through setViewResource.
        if (convertView == null || !(convertView instanceof IconTextView)) {
            IconTextView view = new IconTextView(context, item);
            holder = new ViewHolder();
            holder.mItemView = view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.mItemView.setViewResource(item);
        }
        return holder.mItemView;
    }

    public void setItems(final List<FileIconModel> list) {
        items.clear();
        // Entries are copied into the adapter's own list, so later changes to the passed list are
        // not seen; null just empties the adapter.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}
