/*
 * Handles a tap on a menu row.
 */
package com.baidu.doctor.views;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuPopupWindow menu;

    MenuItemClickListener(MenuPopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the listener runs, so the listener may reopen or change
        // the menu.
        this.menu.dismiss();
        if (this.menu.listener != null) {
            this.menu.listener.onMenuItemClick(this.menu.items.get(position), position);
        }

    }
}
