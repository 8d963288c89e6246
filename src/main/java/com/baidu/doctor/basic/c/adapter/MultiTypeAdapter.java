/*
 * ListView adapter over ViewItem rows taken from an ItemMapper; each row supplies its own layout,
 * holder class and view type, and binds itself in getView. A recycled view is reused only when its
 * tag is an instance of the row's holder class. Otherwise a fresh view is inflated and tagged with
 * a holder whose fields are filled from the app's generated id class. Animators registered per
 * position in animators are started on matching child views during binding and are dropped once
 * they finish.
 */
package com.baidu.doctor.basic.c.adapter;

import android.animation.Animator;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MultiTypeAdapter extends BaseAdapter {
    
    private ArrayList<ViewItem> items = new ArrayList<ViewItem>();
    
    private Context context; 

    private int viewTypeCount;
    
    private Class<?> holderIdClass;

    /**
     * Keyed first by list position, then by child view id; RemoveAnimatorListener deletes the
     * inner entry when its animation ends.
     */
    SparseArray<SparseArray<Animator>> animators = new SparseArray<SparseArray<Animator>>();

    public MultiTypeAdapter(Context context, ItemMapper itemMapper) {
        super();
        if (context == null || itemMapper == null) {
            throw new NullPointerException("");
        }
        // Inflation later uses the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        items.addAll(itemMapper.getItems());
        viewTypeCount = itemMapper.getViewTypeCount();
        try {
            // The generated id class is looked up by name so holder fields can be matched to view
            // ids by field name. If it cannot be found, holderIdClass stays null.
            holderIdClass = Class.forName(context.getPackageName() + ".R$id");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    public void updateItems(ItemMapper itemMapper) {
        items.clear();
        items.addAll(itemMapper.getItems());
        viewTypeCount = itemMapper.getViewTypeCount();
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions report type 0 instead of throwing.
        return position < 0 || position >= items.size() ? 0 : getItemAt(position).getType();
    }
    
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
    
    public ViewItem getItemAt(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewItem item = getItemAt(position);
        // The tag set during inflation is the row's holder, so a convertView whose tag is another
        // holder type is not reused for this row.
        View view = (convertView == null || !item.getHolder().isInstance(convertView.getTag()))
                //因为函数内会tag View
                ? ViewHolderInflater.inflateItemView(context, item, holderIdClass)
                : convertView;
        // These flags are recomputed on every bind because the same item can move when rows are
        // added or removed.
        item.setFirstPos(position == 0);
        item.setLastPos(position == getCount() - 1);
        item.getView(position, view, parent);

        //处理动画 
        SparseArray<Animator> sparseArray = animators.get(position);
        if (sparseArray != null) {
            for (int i = 0; i < sparseArray.size(); i++) {
                int key = sparseArray.keyAt(i);
                Animator animator = sparseArray.valueAt(i);
                View targetView = view.findViewById(key);
                if (targetView != null) {
                    animator.setTarget(targetView);
                    animator.start();
                    // The listener is added after start(), so it catches this run's end and
                    // removes the key from this position's map.
                    animator.addListener(new RemoveAnimatorListener(this, sparseArray, key));
                }
            }
        }
        return view;
    }
    
    public void removeItem(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a bad position, unlike the
        // null-returning getItemAt.
        items.remove(position);
        notifyDataSetChanged();
    }

}
