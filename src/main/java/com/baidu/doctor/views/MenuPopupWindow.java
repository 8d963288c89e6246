/*
 * A drop-down menu popup that lists IconTextItems in a ListView inside a vertical LinearLayout.
 * addItem and clearItems change the list and mark it dirty. showAnchoredTo records the anchor's
 * screen bounds, builds a new MenuAdapter only when the list is dirty, and shows the popup below
 * the anchor. MenuAdapter and MenuItemClickListener read items, context and listener straight from
 * this object, so a row tap dismisses the popup and reports that item and its position.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.common.util.Tools;

import java.util.ArrayList;

public class MenuPopupWindow extends PopupWindow {
    Context context;
    private int screenWidth;
    private ListView listView;
    /**
     * Set by list changes and cleared in refreshList, so showAnchoredTo skips rebuilding the
     * adapter when nothing changed.
     */
    private boolean needsRefresh;
    protected final int edgeMargin = 10;
    private Rect anchorRect = new Rect();
    private final int[] anchorLocation = new int[2];
    ArrayList<IconTextItem> items = new ArrayList<>();
    MenuPopupWindow.OnMenuItemClickListener listener;

    public MenuPopupWindow(Context context, int width) {
        this.context = context;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        setWidth(width);
        // -2 is WRAP_CONTENT, so the height follows the rows, while the width is the fixed pixel
        // value the caller passes.
        this.setHeight(-2);
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundResource(R.drawable.title_function_bg);
        // 1 is LinearLayout.VERTICAL.
        layout.setOrientation(1);
        layout.setPadding(0, Tools.dpToPx(context, 6), 0, 0);
        this.listView = new ListView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -1);
        context.getResources();

        this.listView.setDividerHeight(0);
        this.listView.setPadding(0, 0, 0, 0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setScrollingCacheEnabled(false);
        // Row taps are routed through MenuItemClickListener, which dismisses the popup and then
        // calls listener.
        this.listView.setOnItemClickListener(new MenuItemClickListener(this));
        layout.addView(this.listView, listParams);
        // A background drawable, even an empty one, is what lets this focusable, outside-touchable
        // popup close on a touch outside it or on the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.setContentView(layout);
    }

    public void showAnchoredTo(View anchor) {
        anchor.getLocationOnScreen(this.anchorLocation);
        // anchorRect holds the anchor's absolute screen bounds, and its bottom edge becomes the
        // popup's top.
        this.anchorRect.set(this.anchorLocation[0], this.anchorLocation[1], this.anchorLocation[0] + anchor.getWidth(), this.anchorLocation[1] + anchor.getHeight());
        if (this.needsRefresh) {
            this.refreshList();
        }

        // Shown below the anchor, horizontally offset from the right screen edge
        int x = this.screenWidth - 10 - this.getWidth() / 2 - 114;
        // With gravity 0 the offsets count from the screen's top-left. For example, a 1080-pixel
        // screen and a 400-pixel popup give x = 1080 - 10 - 200 - 114 = 756.
        this.showAtLocation(anchor, 0, x, this.anchorRect.bottom);
    }

    private void refreshList() {
        this.needsRefresh = false;
        // List changes reach the ListView here only through a fresh adapter, so items changed
        // while the popup is showing appear on the next showAnchoredTo.
        this.listView.setAdapter(new MenuAdapter(this));
    }

    public void addItem(IconTextItem item) {
        // Null items are ignored and do not mark the list dirty.
        if (item != null) {
            this.items.add(item);
            this.needsRefresh = true;
        }

    }

    public void clearItems() {
        // Clearing a list that is already empty leaves needsRefresh as it was.
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.needsRefresh = true;
        }

    }

    public void setItemClickListener(MenuPopupWindow.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(IconTextItem item, int position);
    }

    public class MenuItemHolder {
        public TextView label;
        public ImageView icon;
        public View divider;

        MenuItemHolder(View view) {
            this.label = (TextView) view.findViewById(R.id.menu_tv);
            this.icon = (ImageView) view.findViewById(R.id.menu_img);
            this.divider = view.findViewById(R.id.menu_divider_view);
            // Storing the holder as the view's tag lets MenuAdapter fetch it again for recycled
            // rows.
            view.setTag(this);
        }
    }
}
