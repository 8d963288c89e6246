/*
 * Maps PatientGroup objects to the PATIENT_GROUP table through greenDAO's AbstractDao. Properties
 * fixes the column order 0 to 3. createTable, bindValues (statement positions 1 to 4) and both
 * readEntity methods (offset+0 to offset+3) must keep that same order, so a new or moved column
 * has to change all of them together. A null field is left unbound and stored as NULL, and a NULL
 * column comes back as null. After an insert, the row id SQLite gave the row is written into
 * groupId.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PATIENT_GROUP".
 * The members of a group are kept in PATIENT_IDS as comma-separated patient ids.
 */
public class PatientGroupDao extends AbstractDao<PatientGroup, Long> {

    public static final String TABLENAME = "PATIENT_GROUP";

    /**
     * Properties of entity PatientGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks GroupId as the primary key. It maps to GROUP_ID, an INTEGER PRIMARY
         * KEY, so it is also the SQLite rowid.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property AddTime = new Property(2, Long.class, "addTime", false, "ADD_TIME");
        public final static Property PatientIds = new Property(3, String.class, "patientIds", false, "PATIENT_IDS");
    };


    public PatientGroupDao(DaoConfig config) {
        super(config);
    }
    
    public PatientGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run on every database open without failing once
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PATIENT_GROUP' (" + //
                "'GROUP_ID' INTEGER PRIMARY KEY ," + // 0: groupId
                "'GROUP_NAME' TEXT," + // 1: groupName
                "'ADD_TIME' INTEGER," + // 2: addTime
                "'PATIENT_IDS' TEXT);"); // 3: patientIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PATIENT_GROUP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PatientGroup entity) {
        // The statement is reused and null fields are skipped rather than bound. Without clearing,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // When groupId is null, position 1 stays NULL, and SQLite picks the next rowid for the
            // INTEGER PRIMARY KEY column.
            stmt.bindLong(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(3, addTime);
        }
 
        String patientIds = entity.getPatientIds();
        if (patientIds != null) {
            stmt.bindString(4, patientIds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. If it is NULL, null is returned rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PatientGroup readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, columns 0
        // to 3 become groupId, groupName, addTime and patientIds.
        PatientGroup entity = new PatientGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // addTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // patientIds
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PatientGroup entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPatientIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(PatientGroup entity, long rowId) {
        // Because GROUP_ID aliases the rowid, the row id is the key. Storing it lets the same
        // object be updated or deleted later.
        entity.setGroupId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PatientGroup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated in place by their key.
        return true;
    }
    
}
