/*
 * Inflates a row's layout and builds its holder by reflection. Each declared field of the holder
 * class is matched by name to a static int in the id class and set to the child view with that id.
 * The holder is then stored as the view's tag, which MultiTypeAdapter checks before reusing the
 * view.
 */
package com.baidu.doctor.basic.c.adapter;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public class ViewHolderInflater {
    public static View inflateItemView(Context context, ViewItem item, Class<?> idClass) {//初始化view
        View view = View.inflate(context, item.getLayoutId(), null);
        Class<?> holderClass = item.getHolder();
        try {
            // This needs a no-argument constructor that can be reached from here; otherwise the
            // error is printed and the view is returned without a tag.
            Object holder = holderClass.newInstance();
            Field[] fs = holderClass.getDeclaredFields();
            for (Field field : fs) {
                field.setAccessible(true);
                Field idField = null;
                try {
                    // A holder field with no id of the same name is printed and left null.
                    idField = idClass.getDeclaredField(field.getName());
                    idField.setAccessible(true);
                    field.set(holder, view.findViewById(idField.getInt(null)));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // Field.set throws IllegalArgumentException when the found view does not fit
                    // the field's type. It is rethrown with the item class and the id name to make
                    // the mismatch easy to trace.
                    StringBuilder builder = new StringBuilder();
                    builder.append(item.getClass().getSimpleName()).append(" - ");
                    if (idField != null) {
                        builder.append(idField.getName());
                    }
                    builder.append(", ").append(e != null ? e.toString() : null);
                    throw new IllegalArgumentException(builder.toString(), e);
                }
            }
            view.setTag(holder);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }
}
