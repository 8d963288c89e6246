/*
 * Maps Appointment objects to rows of the Appointment SQLite table for greenDAO's AbstractDao. It
 * also supplies the table's create and drop statements. Column position ties everything together:
 * each Property ordinal, the column order in createTable, the bind index (ordinal plus one) in
 * bindValues, and the cursor offset in readEntity must all agree. The id column is the key.
 * readKey, getKey and updateKeyAfterInsert read it or fill it in.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "Appointment".
 */
public class AppointmentDao extends AbstractDao<Appointment, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "Appointment";

    /**
     * Properties of entity Appointment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its cursor offset. The
         * true flag marks id as the primary key, and the last argument is the SQL column name used
         * in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RawId = new Property(1, Long.class, "rawId", false, "rawId");
        public final static Property DoctorId = new Property(2, Long.class, "doctorId", false, "doctorId");
        public final static Property PatientName = new Property(3, String.class, "patientName", false, "patientName");
        public final static Property PatientAge = new Property(4, Integer.class, "patientAge", false, "patientAge");
        public final static Property PatientGender = new Property(5, Integer.class, "patientGender", false, "patientGender");
        public final static Property TreatTime = new Property(6, Long.class, "treatTime", false, "treatTime");
        public final static Property TreatInterval = new Property(7, String.class, "treatInterval", false, "treatInterval");
        public final static Property DiseaseDesc = new Property(8, String.class, "diseaseDesc", false, "diseaseDesc");
        public final static Property StrPics = new Property(9, String.class, "strPics", false, "strPics");
        public final static Property IsAnonymous = new Property(10, Boolean.class, "isAnonymous", false, "isAnonymous");
        public final static Property AddTime = new Property(11, Long.class, "addTime", false, "addTime");
        public final static Property ModTime = new Property(12, Long.class, "modTime", false, "modTime");
        public final static Property UsedFor = new Property(13, Integer.class, "usedFor", false, "usedFor");
    };


    public AppointmentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, which links this DAO to its session.
     */
    public AppointmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes the call a no-op when the table already exists, instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order. Every value except id may be NULL, and id is
        // assigned by SQLite when an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "'Appointment' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'rawId' INTEGER," + // 1: rawId
                "'doctorId' INTEGER," + // 2: doctorId
                "'patientName' TEXT," + // 3: patientName
                "'patientAge' INTEGER," + // 4: patientAge
                "'patientGender' INTEGER," + // 5: patientGender
                "'treatTime' INTEGER," + // 6: treatTime
                "'treatInterval' TEXT," + // 7: treatInterval
                "'diseaseDesc' TEXT," + // 8: diseaseDesc
                "'strPics' TEXT," + // 9: strPics
                "'isAnonymous' INTEGER," + // 10: isAnonymous
                "'addTime' INTEGER," + // 11: addTime
                "'modTime' INTEGER," + // 12: modTime
                "'usedFor' INTEGER);"); // 13: usedFor
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing false makes a missing table raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Appointment'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Appointment entity) {
        // Null fields are skipped below rather than bound. Clearing first makes them go in as NULL
        // instead of keeping whatever was bound to this statement for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so column ordinal 0 is index 1. An entity with a null id
            // leaves it unbound, and the AUTOINCREMENT column picks the key.
            stmt.bindLong(1, id);
        }
 
        Long rawId = entity.getRawId();
        if (rawId != null) {
            stmt.bindLong(2, rawId);
        }
 
        Long doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(3, doctorId);
        }
 
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(4, patientName);
        }
 
        Integer patientAge = entity.getPatientAge();
        if (patientAge != null) {
            stmt.bindLong(5, patientAge);
        }
 
        Integer patientGender = entity.getPatientGender();
        if (patientGender != null) {
            stmt.bindLong(6, patientGender);
        }
 
        Long treatTime = entity.getTreatTime();
        if (treatTime != null) {
            stmt.bindLong(7, treatTime);
        }
 
        String treatInterval = entity.getTreatInterval();
        if (treatInterval != null) {
            stmt.bindString(8, treatInterval);
        }
 
        String diseaseDesc = entity.getDiseaseDesc();
        if (diseaseDesc != null) {
            stmt.bindString(9, diseaseDesc);
        }
 
        String strPics = entity.getStrPics();
        if (strPics != null) {
            stmt.bindString(10, strPics);
        }
 
        Boolean isAnonymous = entity.getIsAnonymous();
        if (isAnonymous != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0. readEntity turns
            // any non-zero value back into true.
            stmt.bindLong(11, isAnonymous ? 1l: 0l);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(12, addTime);
        }
 
        Long modTime = entity.getModTime();
        if (modTime != null) {
            stmt.bindLong(13, modTime);
        }
 
        Integer usedFor = entity.getUsedFor();
        if (usedFor != null) {
            stmt.bindLong(14, usedFor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the key is the first column
        // at that position.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Appointment readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so missing values stay null instead of becoming 0
        // or false. isAnonymous is read as a short and compared with 0.
        Appointment entity = new Appointment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // rawId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // doctorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patientName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // patientAge
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // patientGender
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // treatTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // treatInterval
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // diseaseDesc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // strPics
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isAnonymous
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // addTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // modTime
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // usedFor
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Appointment entity, int offset) {
        // Refreshes an existing object in place from the same column layout. It sets strPics
        // through setStrPics, so a pics collection cached earlier by getPics is not replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRawId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDoctorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPatientName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatientAge(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPatientGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTreatTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTreatInterval(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDiseaseDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStrPics(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsAnonymous(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setAddTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setModTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUsedFor(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Appointment entity, long rowId) {
        // Copies the row id SQLite generated into the entity so later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Appointment entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for existing Appointment rows.
        return true;
    }
    
}
