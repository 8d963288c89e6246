/*
 * Maps WorkExperienceItem objects to the WorkExperienceItem table through greenDAO's AbstractDao.
 * Properties fixes the column order 0 to 4, with the column names equal to the property names.
 * createTable, bindValues (statement positions 1 to 5) and both readEntity methods (offset+0 to
 * offset+4) follow that order, so any column change has to be made in all of them. A null field is
 * stored as NULL and read back as null. After an insert, the id SQLite assigned is written into
 * the entity.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WorkExperienceItem".
 * Rows are looked up by passId.
 */
public class WorkExperienceItemDao extends AbstractDao<WorkExperienceItem, Long> {

    public static final String TABLENAME = "WorkExperienceItem";

    /**
     * Properties of entity WorkExperienceItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes Id the primary key. Its column "id" is declared AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PassId = new Property(1, String.class, "passId", false, "passId");
        public final static Property Start = new Property(2, String.class, "start", false, "start");
        public final static Property End = new Property(3, String.class, "end", false, "end");
        public final static Property Desc = new Property(4, String.class, "desc", false, "desc");
    };


    public WorkExperienceItemDao(DaoConfig config) {
        super(config);
    }
    
    public WorkExperienceItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is quoted because end and desc are SQL keywords and would break the statement
        // unquoted. AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'WorkExperienceItem' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'passId' TEXT," + // 1: passId
                "'start' TEXT," + // 2: start
                "'end' TEXT," + // 3: end
                "'desc' TEXT);"); // 4: desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WorkExperienceItem'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WorkExperienceItem entity) {
        // The statement is reused and null fields are not bound. Clearing first makes a null field
        // NULL instead of leaving the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, position 1 stays NULL and SQLite assigns the next id.
            stmt.bindLong(1, id);
        }
 
        String passId = entity.getPassId();
        if (passId != null) {
            stmt.bindString(2, passId);
        }
 
        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(3, start);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(4, end);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkExperienceItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start. With offset 0, columns 0 to 4 become id,
        // passId, start, end and desc.
        WorkExperienceItem entity = new WorkExperienceItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // end
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // desc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkExperienceItem entity, int offset) {
        // Every field of the passed object is overwritten, including with null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(WorkExperienceItem entity, long rowId) {
        // The row id is the id column's value. Storing it lets the same object be updated or
        // deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkExperienceItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets rows be updated in place by key.
        return true;
    }
    
}
