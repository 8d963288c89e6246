/*
 * Central point for the whole schema at version 1. It creates or drops every entity table in one
 * call. It registers each DAO class, so its config is built into daoConfigMap, and it opens
 * DaoSession objects over the same database. OpenHelper plugs table creation into Android's
 * SQLiteOpenHelper. The set of DAOs listed in createAllTables, dropAllTables and the constructor
 * must stay the same, because DaoSession looks up a config for each of them.
 */
package com.baidu.doctordatasdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version. The onUpgrade below has no body, so
     * raising this number leaves existing tables as they are.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MessageDao.createTable(db, ifNotExists);
        AppointmentDao.createTable(db, ifNotExists);
        EvaluationDao.createTable(db, ifNotExists);
        EvaluationExtraDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        PatientCellDao.createTable(db, ifNotExists);
        PatientGroupDao.createTable(db, ifNotExists);
        WorkExperienceItemDao.createTable(db, ifNotExists);
        MyInfoResponseDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        AppointmentDao.dropTable(db, ifExists);
        EvaluationDao.dropTable(db, ifExists);
        EvaluationExtraDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        PatientCellDao.dropTable(db, ifExists);
        PatientGroupDao.dropTable(db, ifExists);
        WorkExperienceItemDao.dropTable(db, ifExists);
        MyInfoResponseDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        private SQLiteDatabase mDB = null;
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a database that has no tables yet, so the
            // tables are created without IF NOT EXISTS.
            createAllTables(db, false);
            mDB = db;
        }

        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
     
    /**
     * Each registerDaoClass call builds that DAO's config into daoConfigMap. DaoSession fetches
     * the config by class, so a DAO missing here makes session creation fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageDao.class);
        registerDaoClass(AppointmentDao.class);
        registerDaoClass(EvaluationDao.class);
        registerDaoClass(EvaluationExtraDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(PatientCellDao.class);
        registerDaoClass(PatientGroupDao.class);
        registerDaoClass(WorkExperienceItemDao.class);
        registerDaoClass(MyInfoResponseDao.class);
    }
    
    /**
     * The default scope is per session: within one session, loading the same key twice gives the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
