/*
 * Static helpers for views and fragments. They rebind one visible adapter row, read the header
 * count and adapter through AdapterWrapper, and swap a fragment into a container by reflection.
 * The remaining helpers change size, padding or margins, where -10 means leave that value alone.
 * Each view helper returns quietly on a null view, and setSize and setMargins also do nothing when
 * the layout params are missing or of the wrong kind.
 */
package com.baidu.doctor.basic.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.baidu.doctor.basic.input.AdapterWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewUtils {

    private static View.OnClickListener emptyClickListener = new NoOpClickListener();

    // 刷新一个可见的item
    public static void refreshItem(AdapterView<?> av, int position) {
        // Rows outside the visible range have no child view, so nothing is refreshed for them.
        if (position < av.getFirstVisiblePosition() || position > av.getLastVisiblePosition()) {
            return;
        }

        int itemFirstVisiblePosition = av.getFirstVisiblePosition();
        // Children are indexed from the first visible position; with first visible 10, position 12
        // maps to child 2.
        View v = av.getChildAt(position - itemFirstVisiblePosition);
        Adapter adapter = av.getAdapter();
        // The existing child is passed as convertView so the adapter rebinds it in place; the
        // returned view is dropped, so only adapters that fill the passed view show the change.
        adapter.getView(position, v, av);
    }

    public static int getHeaderCount(AdapterView<?> av) {
        AdapterWrapper wrapper = AdapterWrapper.create(av);
        return wrapper.getHeaderViewCount();
    }

    public static ListAdapter getAdapter(AdapterView<?> av) {
        AdapterWrapper wrapper = AdapterWrapper.create(av);
        return wrapper.getAdapter();
    }

    /**
     * 替换为新的fragment，在Activity中使用
     *
     * @param parent    父view的id
     * @param clazz     fragment class
     * @param argument  arguments
     * @param animators custom animation，4 params
     */
    public static Fragment replaceFragment(FragmentActivity fa, int parent, Class<?> clazz, Bundle argument, int[] animators) {
        Constructor<?> construactor = null;
        try {
            // clazz needs a public no-argument constructor, otherwise NoSuchMethodException is
            // caught and null returned; it must also be a Fragment subclass for the cast below.
            construactor = clazz.getConstructor();
            FragmentManager fm = null;
            FragmentTransaction ft = null;
            try {
                fm = fa.getSupportFragmentManager();
                ft = fm.beginTransaction();
                Fragment f = (Fragment) construactor.newInstance();

                if (null != argument) {
                    f.setArguments(argument);
                }
                if (null != animators) {
                    // animators needs at least four entries, in the order enter, exit, pop enter,
                    // pop exit.
                    ft.setCustomAnimations(animators[0], animators[1], animators[2], animators[3]);
                }
                ft.replace(parent, f);
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, though the change can then be lost when that state is restored.
                ft.commitAllowingStateLoss();
                return f;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Reached only after a reflection failure was caught and printed.
        return null;
    }

    /**
     * View大小
     *
     * @param v
     * @param width  if width == -10, then will not modify
     * @param height if height == -10, then will not modify
     *               方法内部会判断大小值是否发生变化
     */
    public static void setSize(View v, int width, int height) {
        if (null == v) {
            return;
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (null == lp) {
            return;
        }

        boolean modified = false;

        // -10 does not clash with MATCH_PARENT (-1) or WRAP_CONTENT (-2), so both can still be
        // passed; for setSize(v, -10, 200) with a current height of 100, only the height changes
        // and modified becomes true.
        if (width != -10 && lp.width != width) {
            lp.width = width;
            modified = true;
        }

        if (height != -10 && lp.height != height) {
            lp.height = height;
            modified = true;
        }

        // setLayoutParams runs only when a value changed, so repeated calls with the same size do
        // not ask for a new layout.
        if (modified) {
            v.setLayoutParams(lp);
            // Before Ice Cream Sandwich the minimum width and height are also set to the new
            // values.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                v.setMinimumWidth(lp.width);
                v.setMinimumHeight(lp.height);
            }
        }
    }

    /**
     * Padding of v; a value of -10 keeps that side's current padding, as in setSize.
     */
    public static void setPaddings(View v, int left, int top, int right, int bottom) {
        if (null == v) {
            return;
        }
        // For setPaddings(v, -10, 8, -10, -10) only the top padding becomes 8 pixels; the other
        // three are read back from the view.
        v.setPadding(left == -10 ? v.getPaddingLeft() : left, top == -10 ? v.getPaddingTop() : top,
                right == -10 ? v.getPaddingRight() : right, bottom == -10 ? v.getPaddingBottom() : bottom);
    }

    /**
     * Margins of v, when its layout params have margins; a value of -10 keeps that margin.
     */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        if (null == v || !(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.setMargins(left == -10 ? lp.leftMargin : left, top == -10 ? lp.topMargin : top,
                right == -10 ? lp.rightMargin : right, bottom == -10 ? lp.bottomMargin : bottom);
        // Setting the params again makes the view apply the changed margins on its next layout.
        v.setLayoutParams(lp);
    }
}
