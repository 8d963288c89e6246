/*
 * Feeds a MenuPopupWindow's item list to its ListView. The count, the items and each row are read
 * straight from the popup's items, so they always follow that list. Each row is inflated from
 * item_menu and filled with the item's title and icon.
 */
package com.baidu.doctor.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.baidu.doctor.R;

class MenuAdapter extends BaseAdapter {
    final MenuPopupWindow menu;

    MenuAdapter(MenuPopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuPopupWindow.MenuItemHolder holder;
        // New rows get full width and wrap-content height (-1, -2). The MenuItemHolder constructor
        // stores itself as the row's tag, and the else branch reads it back for recycled rows.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.menu.context);
            convertView = inflater.inflate(R.layout.item_menu, (ViewGroup) null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
            convertView.setLayoutParams(layoutParams);
            holder = this.menu.new MenuItemHolder(convertView);
        } else {
            holder = (MenuPopupWindow.MenuItemHolder) convertView.getTag();
        }

        // A one-item menu hides the divider, while longer menus show it on every row.
        if (this.menu.items.size() == 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The cast is unchecked at runtime, because items is already typed as IconTextItem.
        IconTextItem item = (IconTextItem) this.menu.items.get(position);
        holder.label.setText(item.title);
        holder.icon.setImageDrawable(item.icon);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public Object getItem(int position) {
        return this.menu.items.get(position);
    }

    @Override
    public int getCount() {
        return this.menu.items.size();
    }
}
