/*
 * Maps Message objects to and from the Message SQLite table through greenDAO's AbstractDao, keyed
 * by the id column. Property ordinal n is column n in createTable, bind index n + 1 in bindValues
 * and cursor column offset + n when reading. rawId and addTime are primitive on the entity and NOT
 * NULL in the table, so they are always bound and read without a null check. The other five
 * columns carry null both ways. After an insert, updateKeyAfterInsert stores the new row id in the
 * entity.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "Message".
 * Rows are looked up by rawId, the server id of the message.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "Message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * RawId and AddTime are declared with the primitive long.class, unlike the boxed types of
         * the nullable properties.
         */
        public final static Property RawId = new Property(1, long.class, "rawId", false, "rawId");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Content = new Property(3, String.class, "content", false, "content");
        public final static Property AddTime = new Property(4, long.class, "addTime", false, "addTime");
        public final static Property Type = new Property(5, Integer.class, "type", false, "type");
        public final static Property Status = new Property(6, Integer.class, "status", false, "status");
    };


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL on rawId and addTime matches their primitive fields; SQLite rejects a row
        // inserted by other SQL that leaves either one empty.
        db.execSQL("CREATE TABLE " + constraint + "'Message' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'rawId' INTEGER NOT NULL," + // 1: rawId
                "'title' TEXT," + // 2: title
                "'content' TEXT," + // 3: content
                "'addTime' INTEGER NOT NULL," + // 4: addTime
                "'type' INTEGER," + // 5: type
                "'status' INTEGER);"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Message'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Resets every parameter to NULL, so nullable fields left unbound here do not keep an
        // earlier entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check, because a primitive long always has a value, 0 if it was never
        // set.
        stmt.bindLong(2, entity.getRawId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // addTime, ordinal 4, binds at index 5, again without a null check.
        stmt.bindLong(5, entity.getAddTime());
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // rawId and addTime are read with plain getLong because their columns are NOT NULL; the
        // other columns map NULL to null.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // rawId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getLong(offset + 4), // addTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refreshes all seven fields of the given instance in place.
        entity.setRawId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddTime(cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // id is INTEGER PRIMARY KEY, so the row id SQLite returns is the id itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class write back into entities, such as the new key after an insert.
        return true;
    }
    
}
