/*
 * Maps Notice objects to and from the Notice table for the greenDAO base class, which calls these
 * hooks. On insert, bindValues fills statement parameters 1 to 4, and updateKeyAfterInsert writes
 * the new row id back into the entity. On load, readKey and readEntity read the same four columns
 * from a cursor, starting at a given offset. Column order is shared by createTable, Properties,
 * bindValues and both readEntity methods, so they must change together.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "Notice".
 * Rows are looked up by rawId.
 */
public class NoticeDao extends AbstractDao<Notice, Long> {

    public static final String TABLENAME = "Notice";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give each column's position after the cursor offset and match the CREATE TABLE
         * order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RawId = new Property(1, long.class, "rawId", false, "rawId");
        public final static Property AddTime = new Property(2, long.class, "addTime", false, "addTime");
        public final static Property Status = new Property(3, Integer.class, "status", false, "status");
    };


    public NoticeDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; rawId and addTime are NOT
        // NULL since the entity stores them as primitives.
        db.execSQL("CREATE TABLE " + constraint + "'Notice' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'rawId' INTEGER NOT NULL," + // 1: rawId
                "'addTime' INTEGER NOT NULL," + // 2: addTime
                "'status' INTEGER);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Notice'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Notice entity) {
        // The compiled statement is reused across entities, so clearing first makes every skipped
        // null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRawId());
        stmt.bindLong(3, entity.getAddTime());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal, so with offset 0 id comes from column 0
        // and status from column 3; a NULL status comes back as null, not 0.
        Notice entity = new Notice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rawId
            cursor.getLong(offset + 2), // addTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRawId(cursor.getLong(offset + 1));
        entity.setAddTime(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Notice entity, long rowId) {
        // Keeps the entity in step with its row so later update or delete calls find it by id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
