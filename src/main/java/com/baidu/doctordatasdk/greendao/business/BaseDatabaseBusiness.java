package com.baidu.doctordatasdk.greendao.business;

import com.baidu.doctordatasdk.dao.DaoSession;
import com.baidu.doctordatasdk.db.DatabaseManager;

import java.util.List;

/**
 * Base of the table stores: each keeps one entity type and reaches its DAO through the session of
 * DatabaseManager, which must have been given a context first.
 */
public abstract class BaseDatabaseBusiness<T> {

    public abstract void addAll(List<T> tList);

    public abstract void add(T t);

    public abstract void deleteAll();

    public abstract void update(T t);

    public abstract List<T> loadAll();

    protected DaoSession getDaoSession() {
        return DatabaseManager.getInstance().getDaoSession();
    }
}
