/*
 * On every global layout of the chat layout, compares the root view height with the visible window
 * frame. It scrolls the message list to the end when the gap is more than 100 pixels.
 */
package com.baidu.doctor.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ChatKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ChatActivity activity;
    final RelativeLayout layout;

    ChatKeyboardLayoutListener(ChatActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        layout.getWindowVisibleDisplayFrame(r);
        int screenHeight = layout.getRootView().getHeight();
        // For example, a root height of 1920 and a visible frame from 0 to 1100 gives 820, which
        // triggers the scroll.
        int heightDifference = screenHeight - (r.bottom - r.top);
        // a large difference means the soft keyboard covers part of the window
        if (heightDifference > 100) {
            activity.listView.smoothScrollToPosition(activity.chatAdapter.getCount());
        }
    }
}
