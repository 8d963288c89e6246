/*
 * Turns a list of model objects into ViewItem wrappers for MultiTypeAdapter. Each model's runtime
 * class is looked up in typeMap to find its ViewItem class, which is built by reflection through a
 * public constructor taking that model class. Each distinct model class is given a small integer
 * view type, so the adapter can recycle rows per type.
 */
package com.baidu.doctor.basic.c.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemMapper {

    protected List<ViewItem> items = new ArrayList<ViewItem>();

    protected int viewTypeCount = 1;

    public ItemMapper(List<?> source, Map<Class<?>, Class<?>> typeMap) {
        if (source == null || source.isEmpty() || typeMap == null || typeMap.isEmpty()) {
            return;
        }
        // 获取底层实现类型的映射表
        Map<Class<?>, Integer> layoutTypeMap = new HashMap<Class<?>, Integer>();
        // Map keys are already distinct, so this numbers the model classes 0, 1, 2 and so on in
        // the map's iteration order.
        int i = 0;
        for (Class<?> clazz : typeMap.keySet()) {
            if (!layoutTypeMap.containsKey(clazz)) {
                layoutTypeMap.put(clazz, i);
                i++;
            }
        }

        // 映射为view类型item
        Class<?> modelClass = null, viewClass = null;
        try {
            for (Object obj : source) {
                modelClass = obj.getClass();
                viewClass = typeMap.get(modelClass);
                // The lookup uses the exact runtime class, so an instance of a subclass of a
                // mapped model class finds no entry.
                Constructor<?> constructor = viewClass.getConstructor(modelClass);
                try {
                    // If building one element fails, the error is printed and that element is
                    // skipped, so items can end up shorter than source.
                    ViewItem item = (ViewItem) constructor.newInstance(obj);
                    item.setType(layoutTypeMap.get(modelClass));
                    items.add(item);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // A missing public (Model) constructor is reported as an IllegalArgumentException
            // whose message spells out the expected constructor signature.
            if (modelClass != null && viewClass != null) {
                throw new IllegalArgumentException(String.format("SimpleDes mapping %s -> %s, error: public %s(%s)",
                        modelClass.getSimpleName(), viewClass.getSimpleName(), viewClass.getSimpleName(), modelClass.getSimpleName()));
            }
        }

        // The type count equals the number of map entries, matching the numbering above. On empty
        // input the early return leaves it at 1.
        viewTypeCount = typeMap.size();
    }

    public List<ViewItem> getItems() {
        return items;
    }

    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
