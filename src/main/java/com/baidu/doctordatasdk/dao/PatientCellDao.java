/*
 * Maps PatientCell objects to and from the PatientCell table for the greenDAO base class, which
 * calls these hooks during insert, load, refresh and update. Writing goes through bindValues,
 * which puts the twelve fields into statement parameters 1 to 12, and then updateKeyAfterInsert,
 * which copies the row id into patientId. Reading goes through readKey and the two readEntity
 * methods, which take the same twelve columns from a cursor starting at a given offset. The column
 * order in createTable, Properties, bindValues and both readEntity methods is one shared contract,
 * so adding or moving a field means changing all of them.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PatientCell".
 * The key is the server's patientId, so saving a patient again replaces its row.
 */
public class PatientCellDao extends AbstractDao<PatientCell, Long> {

    public static final String TABLENAME = "PatientCell";

    /**
     * Properties of entity PatientCell.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position after the cursor offset and matches the CREATE
         * TABLE order; only PatientId is marked as the primary key.
         */
        public final static Property PatientId = new Property(0, Long.class, "patientId", true, "patientId");
        public final static Property PassId = new Property(1, Long.class, "passId", false, "passId");
        public final static Property IMID = new Property(2, String.class, "IMID", false, "IMID");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Age = new Property(4, Integer.class, "age", false, "age");
        public final static Property Gender = new Property(5, Integer.class, "gender", false, "gender");
        public final static Property RelationId = new Property(6, Long.class, "relationId", false, "relationId");
        public final static Property RelationStatus = new Property(7, Integer.class, "relationStatus", false, "relationStatus");
        public final static Property RelationHasRead = new Property(8, Integer.class, "relationHasRead", false, "relationHasRead");
        public final static Property RelationAddTime = new Property(9, Long.class, "relationAddTime", false, "relationAddTime");
        public final static Property TreatmentDisease = new Property(10, String.class, "treatmentDisease", false, "treatmentDisease");
        public final static Property TreatmentHasNew = new Property(11, Integer.class, "treatmentHasNew", false, "treatmentHasNew");
    };


    public PatientCellDao(DaoConfig config) {
        super(config);
    }
    
    public PatientCellDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // patientId is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the SQLite row id
        // and an id freed by a delete can be given out again; every other column is nullable,
        // matching the boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "'PatientCell' (" + //
                "'patientId' INTEGER PRIMARY KEY ," + // 0: patientId
                "'passId' INTEGER," + // 1: passId
                "'IMID' TEXT," + // 2: IMID
                "'name' TEXT," + // 3: name
                "'age' INTEGER," + // 4: age
                "'gender' INTEGER," + // 5: gender
                "'relationId' INTEGER," + // 6: relationId
                "'relationStatus' INTEGER," + // 7: relationStatus
                "'relationHasRead' INTEGER," + // 8: relationHasRead
                "'relationAddTime' INTEGER," + // 9: relationAddTime
                "'treatmentDisease' TEXT," + // 10: treatmentDisease
                "'treatmentHasNew' INTEGER);"); // 11: treatmentHasNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PatientCell'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PatientCell entity) {
        // The statement is reused for many entities, so bindings are cleared first; otherwise a
        // null field, which binds nothing, would keep the previous entity's value.
        stmt.clearBindings();
 
        Long patientId = entity.getPatientId();
        // A null key stays unbound and so inserts NULL, which makes SQLite assign the next row id.
        if (patientId != null) {
            stmt.bindLong(1, patientId);
        }
 
        Long passId = entity.getPassId();
        if (passId != null) {
            stmt.bindLong(2, passId);
        }
 
        String IMID = entity.getIMID();
        if (IMID != null) {
            stmt.bindString(3, IMID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        // Integer values are unboxed and widened to long for bindLong; SQLite stores them as
        // INTEGER either way.
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(5, age);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
 
        Long relationId = entity.getRelationId();
        if (relationId != null) {
            stmt.bindLong(7, relationId);
        }
 
        Integer relationStatus = entity.getRelationStatus();
        if (relationStatus != null) {
            stmt.bindLong(8, relationStatus);
        }
 
        Integer relationHasRead = entity.getRelationHasRead();
        if (relationHasRead != null) {
            stmt.bindLong(9, relationHasRead);
        }
 
        Long relationAddTime = entity.getRelationAddTime();
        if (relationAddTime != null) {
            stmt.bindLong(10, relationAddTime);
        }
 
        String treatmentDisease = entity.getTreatmentDisease();
        if (treatmentDisease != null) {
            stmt.bindString(11, treatmentDisease);
        }
 
        Integer treatmentHasNew = entity.getTreatmentHasNew();
        if (treatmentHasNew != null) {
            // Parameter indexes are one-based, so the twelfth column, at ordinal 11, binds at
            // index 12.
            stmt.bindLong(12, treatmentHasNew);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the offset; a NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PatientCell readEntity(Cursor cursor, int offset) {
        // Each value comes from offset plus its ordinal: with offset 0, patientId is column 0 and
        // treatmentHasNew is column 11; with offset 5, they are columns 5 and 16. The values go to
        // the constructor by position.
        PatientCell entity = new PatientCell( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // passId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // IMID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // age
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // relationId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // relationStatus
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // relationHasRead
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // relationAddTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // treatmentDisease
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // treatmentHasNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PatientCell entity, int offset) {
        // Overwrites every field of an existing entity in place from the same columns, so fields
        // are reset to null wherever the row holds NULL.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIMID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRelationId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRelationStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRelationHasRead(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRelationAddTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTreatmentDisease(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTreatmentHasNew(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    protected Long updateKeyAfterInsert(PatientCell entity, long rowId) {
        // rowId is the id SQLite reported for the insert; storing it keeps the entity's key equal
        // to its row, which matters when patientId was null before the insert.
        entity.setPatientId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PatientCell entity) {
        // Null-safe: a null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }
    
}
