/*
 * Enlarges a view's tap area by the given dp amounts on each side and installs it on the view's
 * parent as a TouchDelegate.
 */
package com.baidu.doctor.activity;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.baidu.doctor.utils.ScreenUtils;

final class TouchDelegateRunnable implements Runnable {
    final View view;
    final int topPadding;
    final int leftPadding;
    final int bottomPadding;
    final int rightPadding;

    TouchDelegateRunnable(View view, int topPadding, int leftPadding, int bottomPadding, int rightPadding) {
        this.view = view;
        this.topPadding = topPadding;
        this.leftPadding = leftPadding;
        this.bottomPadding = bottomPadding;
        this.rightPadding = rightPadding;
    }

    @Override
    public void run() {
        // 扩大控件的点击范围
        Rect touchRect = new Rect();
        // getHitRect gives bounds in the parent's coordinates, which the parent's delegate needs;
        // before layout the rect is empty, so this must run after layout.
        view.getHitRect(touchRect);
        // Each dp pad is converted to px; e.g. a top of 100 with a pad converting to 30 px becomes
        // 70.
        touchRect.top -= ScreenUtils.dpToPx(topPadding);
        touchRect.left -= ScreenUtils.dpToPx(leftPadding);
        touchRect.bottom += ScreenUtils.dpToPx(bottomPadding);
        touchRect.right += ScreenUtils.dpToPx(rightPadding);
        TouchDelegate touchDelegate = new TouchDelegate(touchRect, view);

        // Only a View parent can hold a delegate, and it holds one, so a later call for a sibling
        // replaces this one.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
