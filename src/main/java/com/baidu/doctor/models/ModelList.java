/*
 * Keeps an in-memory list of BaseModel rows for one type, filter and sort order. A static registry
 * shares it, so repeated calls with the same combination return the same object. loadFromDb
 * refills the list from the database, addAll saves items before adding them, and clear deletes the
 * matching database rows as well. A rawId map backs getByRawId, and each successful fill fires
 * reloadEvent.
 */
package com.baidu.doctor.models;

import android.annotation.SuppressLint;

import com.baidu.doctor.DatabaseManager;
import com.baidu.doctordatasdk.util.Event;
import com.baidu.doctordatasdk.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/***
 * 将数据库内的 Model 列表进行二次封装
 */
public class ModelList<T extends BaseModel> extends ArrayList<T> {

    private static final long serialVersionUID = 6505990195550438883L;

    public static HashMap<String, ModelList<?>> instances = new HashMap<String, ModelList<?>>();

    private String where;

    private String orderBy;

    private Class<T> itemClass;

    private Event reloadEvent;

    private HashMap<Long, T> rawIdMap;

    public static <cls extends BaseModel> ModelList<cls> getInstance(Class<cls> type, String where, String orderBy, boolean reloadNow) {
        // The key joins the class text, filter and order, for example class
        // com.baidu.doctor.models.Evaluation:null:evaluationTime DESC for the global evaluation
        // list; a null filter or order appears as the text null.
        String key = String.format("%s:%s:%s", type, where, orderBy);
        Logger.debug("ModelList", "Get ModelList for " + key);
        if (instances == null) {
            instances = new HashMap<String, ModelList<?>>();
        }
        if (!instances.containsKey(key)) {
            Logger.debug("ModelList", "Create New ModelList for " + key);
            instances.put(key, new ModelList<cls>(type, where, orderBy));
            // reloadNow matters only when the instance is created; later calls with true return
            // the existing list without reloading it.
            if (reloadNow) {
                instances.get(key).loadFromDb();
            }
        }
        return (ModelList<cls>) instances.get(key);
    }

    public static <cls extends BaseModel> ModelList<cls> getInstance(Class<cls> type, boolean reloadNow) {
        return getInstance(type, null, null, reloadNow);
    }

    public static <cls extends BaseModel> ModelList<cls> getInstance(Class<cls> type) {
        return getInstance(type, null, null, true);
    }

    @SuppressLint("UseSparseArrays")
    protected ModelList(Class<T> type, String where, String orderBy) {

        itemClass = type;
        this.where = where;
        this.orderBy = orderBy;
        reloadEvent = new Event();
        rawIdMap = new HashMap<Long, T>();
    }

    @Override
    public boolean addAll(Collection<? extends T> object) {

        for (T item : object) {
            // Each item is saved before it joins the list, and the save result is not checked.
            item.save();
        }

        boolean res = super.addAll(object);
        // ArrayList.addAll returns false for an empty collection, so in that case nothing is
        // mapped or fired.
        if (res) {
            updateRawIdMap();
            reloadEvent.fire(this);
        }
        return res;
    }


    @Override
    public void clear() {
        // Unlike loadFromDb, this also removes the database rows matching the list's filter, not
        // just the in-memory copy.
        DatabaseManager.db.deleteByWhere(itemClass, where);
        rawIdMap.clear();
        super.clear();
    }

    /**
     * Adds or overwrites entries for the current items and never removes any; loadFromDb does not
     * clear the map, so rows no longer loaded stay reachable through getByRawId.
     */
    protected void updateRawIdMap() {
        for (T item : this) {
            rawIdMap.put(item.getRawId(), item);
        }
    }

    public T getByRawId(long rawId) {
        // A miss queries the database by rawId alone, without this list's filter; a found row is
        // cached in the map but is not added to the list.
        if (rawIdMap.containsKey(rawId) == false) {
            List<T> res = DatabaseManager.db.findAllByWhere(itemClass, String.format("rawId = '%d'", rawId));
            Logger.debug("ModelList", String.format("%s -> getByRawId %d, Result %d", itemClass.toString(), rawId, res.size()));
            if (res.size() > 0) {
                rawIdMap.put(rawId, res.get(0));
            } else {
                return null;
            }
        }
        return rawIdMap.get(rawId);
    }

    public void loadFromDb() {
        // only the in-memory list is emptied; the database rows stay
        super.clear();

        List<T> res;
        if (where != null && where.length() > 0){
            res = DatabaseManager.db.findAllByWhere(itemClass, where, orderBy);
        } else {
            res = DatabaseManager.db.findAll(itemClass, orderBy);
        }
        Logger.debug("ModelList", String.format("Load %s result: %s", itemClass.toString(), res.size()));
        super.addAll(res);
        updateRawIdMap();
        reloadEvent.fire(this);
    }

    public void updateItem(BaseModel item) {
        // update deletes and re-saves the row, then the whole list is reloaded so memory matches
        // the database.
        item.update();
        loadFromDb();
    }

    public Event getReloadEvent() {
        return reloadEvent;
    }

    public interface OnReloadedListener {
        public boolean onReloaded(ModelList<?> sender);
    }
}
