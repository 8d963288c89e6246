/*
 * Finds every view of a given class in a view tree that passes a test. It walks depth first from a
 * root view, or from an activity's decor view, and returns the matches in tree order with each
 * parent before its children.
 */
package com.baidu.doctor.appointment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The views that match, for the appointment tests. */
final class Main {

    private Main() {
    }

    /** The views of the tree under root (root included) that match. */
    static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        collect(root, type, match, found);
        return found;
    }

    static <T extends View> List<T> find(Activity activity, Class<T> type, Predicate<T> match) {
        return find(activity.getWindow().getDecorView(), type, match);
    }

    private static <T extends View> void collect(View view, Class<T> type, Predicate<T> match, List<T> found) {
        // The class check runs before the predicate, so the predicate only ever receives views of
        // type T.
        if (type.isInstance(view) && match.test(type.cast(view))) {
            found.add(type.cast(view));
        }
        // Children are visited in child index order, recursing fully into each before moving to
        // the next.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, match, found);
            }
        }
    }
}
