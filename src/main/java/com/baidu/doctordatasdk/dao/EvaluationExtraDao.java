/*
 * Maps EvaluationExtra objects to and from the EvaluationExtra SQLite table through greenDAO's
 * AbstractDao, with id as the key. A property's ordinal n fixes its place three ways: column n in
 * createTable, bind index n + 1 in bindValues, and cursor column offset + n when reading, so all
 * of these must change together. On insert the base class binds the entity, runs the statement and
 * passes the new row id to updateKeyAfterInsert, which writes it back into the entity. Every
 * column is nullable, and nulls pass through unchanged in both directions.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EvaluationExtra".
 * Rows are looked up by evaluationId and roleType.
 */
public class EvaluationExtraDao extends AbstractDao<EvaluationExtra, Long> {

    public static final String TABLENAME = "EvaluationExtra";

    /**
     * Properties of entity EvaluationExtra.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key; it is the only property so marked,
         * matching this DAO's Long key type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RawId = new Property(1, Long.class, "rawId", false, "rawId");
        public final static Property EvaluationId = new Property(2, Long.class, "evaluationId", false, "evaluationId");
        public final static Property RoleType = new Property(3, Integer.class, "roleType", false, "roleType");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property ModTime = new Property(5, Long.class, "modTime", false, "modTime");
        public final static Property AddTime = new Property(6, Long.class, "addTime", false, "addTime");
    };


    public EvaluationExtraDao(DaoConfig config) {
        super(config);
    }
    
    public EvaluationExtraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any it has used before, so ids of deleted
        // rows are not reused. Because id is INTEGER PRIMARY KEY, it is also the row id.
        db.execSQL("CREATE TABLE " + constraint + "'EvaluationExtra' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'rawId' INTEGER," + // 1: rawId
                "'evaluationId' INTEGER," + // 2: evaluationId
                "'roleType' INTEGER," + // 3: roleType
                "'content' TEXT," + // 4: content
                "'modTime' INTEGER," + // 5: modTime
                "'addTime' INTEGER);"); // 6: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is missing makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EvaluationExtra'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EvaluationExtra entity) {
        // Resets every parameter to NULL first, so a null field below is stored as NULL instead of
        // keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices start at 1, so id, ordinal 0, goes to index 1. A null id leaves the
            // parameter NULL, which lets SQLite assign the next id.
            stmt.bindLong(1, id);
        }
 
        Long rawId = entity.getRawId();
        if (rawId != null) {
            stmt.bindLong(2, rawId);
        }
 
        Long evaluationId = entity.getEvaluationId();
        if (evaluationId != null) {
            stmt.bindLong(3, evaluationId);
        }
 
        Integer roleType = entity.getRoleType();
        if (roleType != null) {
            // roleType, ordinal 3, binds at index 4; the Integer widens to long for bindLong.
            stmt.bindLong(4, roleType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        Long modTime = entity.getModTime();
        if (modTime != null) {
            stmt.bindLong(6, modTime);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(7, addTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id, at offset + 0; a NULL column gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EvaluationExtra readEntity(Cursor cursor, int offset) {
        // offset is the index of the entity's first column in the cursor row. With offset 0,
        // roleType is column 3; with offset 5 it would be column 8.
        EvaluationExtra entity = new EvaluationExtra( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // rawId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // evaluationId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // roleType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // modTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EvaluationExtra entity, int offset) {
        // Overwrites all seven fields of an existing instance in place, setting to null any field
        // whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRawId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEvaluationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRoleType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAddTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(EvaluationExtra entity, long rowId) {
        // Because id is declared INTEGER PRIMARY KEY, SQLite's row id is the id, so the new row id
        // is copied in as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EvaluationExtra entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class write values back into entities, such as the key set by
        // updateKeyAfterInsert.
        return true;
    }
    
}
