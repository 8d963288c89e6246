/*
 * Animator listener that deletes one view-id key from a position's animator map when the animation
 * ends, so a later rebind of that row does not start the animation again.
 */
package com.baidu.doctor.basic.c.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.SparseArray;

/**
 * 动画结束，移除相关键值
 */
class RemoveAnimatorListener extends AnimatorListenerAdapter {
    final MultiTypeAdapter adapter;
    final SparseArray animators;
    final int key;

    RemoveAnimatorListener(MultiTypeAdapter adapter, SparseArray animators, int key) {
        this.adapter = adapter;
        this.animators = animators;
        this.key = key;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animators.remove(key);
    }
}
