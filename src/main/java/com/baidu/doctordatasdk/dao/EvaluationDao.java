/*
 * Maps Evaluation entities to the SQLite table "Evaluation" for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into an insert or
 * update statement, and the two readEntity methods turn a cursor row back into an entity. One
 * column order ties them all together: each Property ordinal is the column's position in CREATE
 * TABLE, its bind index is the ordinal plus one, and its cursor position is offset plus the
 * ordinal. The key is the autoincrement id, which updateKeyAfterInsert copies back into the entity
 * after an insert.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "Evaluation".
 * Lists are ordered by evaluationTime, and rows are looked up by rawId.
 */
public class EvaluationDao extends AbstractDao<Evaluation, Long> {

    /**
     * createTable and dropTable spell the table name in their own SQL, so renaming the table means
     * changing those strings as well.
     */
    public static final String TABLENAME = "Evaluation";

    /**
     * Properties of entity Evaluation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; Id is
         * the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RawId = new Property(1, Long.class, "rawId", false, "rawId");
        public final static Property AppointmentId = new Property(2, Long.class, "appointmentId", false, "appointmentId");
        public final static Property Disease = new Property(3, String.class, "disease", false, "disease");
        public final static Property RecommendIndex = new Property(4, Integer.class, "recommendIndex", false, "recommendIndex");
        public final static Property DoctorAttitude = new Property(5, Integer.class, "doctorAttitude", false, "doctorAttitude");
        public final static Property TreatmentEffect = new Property(6, Integer.class, "treatmentEffect", false, "treatmentEffect");
        public final static Property Content = new Property(7, String.class, "content", false, "content");
        public final static Property StrPicList = new Property(8, String.class, "strPicList", false, "strPicList");
        /**
         * Boolean properties are stored in INTEGER columns as 0 or 1 and turned back into Booleans
         * in readEntity.
         */
        public final static Property HasAppend = new Property(9, Boolean.class, "hasAppend", false, "hasAppend");
        public final static Property IsAnonymous = new Property(10, Boolean.class, "isAnonymous", false, "isAnonymous");
        public final static Property AddTime = new Property(11, Long.class, "addTime", false, "addTime");
        public final static Property ModTime = new Property(12, Long.class, "modTime", false, "modTime");
        public final static Property EvaluationTime = new Property(13, Long.class, "evaluationTime", false, "evaluationTime");
    };


    public EvaluationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to AbstractDao along with the config; the DAO keeps no state of its
     * own.
     */
    public EvaluationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring id as INTEGER PRIMARY KEY AUTOINCREMENT makes it the rowid, so an insert with
        // a NULL id gets a fresh key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'Evaluation' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'rawId' INTEGER," + // 1: rawId
                "'appointmentId' INTEGER," + // 2: appointmentId
                "'disease' TEXT," + // 3: disease
                "'recommendIndex' INTEGER," + // 4: recommendIndex
                "'doctorAttitude' INTEGER," + // 5: doctorAttitude
                "'treatmentEffect' INTEGER," + // 6: treatmentEffect
                "'content' TEXT," + // 7: content
                "'strPicList' TEXT," + // 8: strPicList
                "'hasAppend' INTEGER," + // 9: hasAppend
                "'isAnonymous' INTEGER," + // 10: isAnonymous
                "'addTime' INTEGER," + // 11: addTime
                "'modTime' INTEGER," + // 12: modTime
                "'evaluationTime' INTEGER);"); // 13: evaluationTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Evaluation'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Evaluation entity) {
        // The statement is reused across entities, and a null field skips its bind; clearing first
        // makes every skipped field NULL instead of keeping the value left by the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so it is written as NULL and SQLite assigns the next id.
            stmt.bindLong(1, id);
        }
 
        Long rawId = entity.getRawId();
        if (rawId != null) {
            stmt.bindLong(2, rawId);
        }
 
        Long appointmentId = entity.getAppointmentId();
        if (appointmentId != null) {
            stmt.bindLong(3, appointmentId);
        }
 
        String disease = entity.getDisease();
        if (disease != null) {
            stmt.bindString(4, disease);
        }
 
        Integer recommendIndex = entity.getRecommendIndex();
        if (recommendIndex != null) {
            stmt.bindLong(5, recommendIndex);
        }
 
        Integer doctorAttitude = entity.getDoctorAttitude();
        if (doctorAttitude != null) {
            stmt.bindLong(6, doctorAttitude);
        }
 
        Integer treatmentEffect = entity.getTreatmentEffect();
        if (treatmentEffect != null) {
            stmt.bindLong(7, treatmentEffect);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String strPicList = entity.getStrPicList();
        if (strPicList != null) {
            stmt.bindString(9, strPicList);
        }
 
        Boolean hasAppend = entity.getHasAppend();
        if (hasAppend != null) {
            // true is written as 1 and false as 0; null skips the bind and leaves the column NULL.
            stmt.bindLong(10, hasAppend ? 1L: 0L);
        }
 
        Boolean isAnonymous = entity.getIsAnonymous();
        if (isAnonymous != null) {
            stmt.bindLong(11, isAnonymous ? 1L: 0L);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(12, addTime);
        }
 
        Long modTime = entity.getModTime();
        if (modTime != null) {
            stmt.bindLong(13, modTime);
        }
 
        Long evaluationTime = entity.getEvaluationTime();
        if (evaluationTime != null) {
            // Index 14 is the last column, evaluationTime, whose ordinal is 13; every bind index
            // is the ordinal plus one.
            stmt.bindLong(14, evaluationTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's run of columns; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Evaluation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 14 columns start in the row. With offset 0, columns 0 to
        // 13 are read in Property order, so the arguments must keep that order. Each NULL column
        // becomes null, not 0 or false.
        Evaluation entity = new Evaluation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // rawId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // appointmentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // disease
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // recommendIndex
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // doctorAttitude
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // treatmentEffect
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // strPicList
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // hasAppend
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isAnonymous
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // addTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // modTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // evaluationTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Evaluation entity, int offset) {
        // Fills an existing entity in place with the same column mapping; a NULL column sets its
        // field to null and does not keep the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRawId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAppointmentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDisease(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecommendIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDoctorAttitude(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTreatmentEffect(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStrPicList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A stored 1 gives true and 0 gives false, while NULL stays null, so an unset flag is told
        // apart from false.
        entity.setHasAppend(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsAnonymous(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setAddTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setModTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setEvaluationTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Evaluation entity, long rowId) {
        // The rowid returned by the insert equals id because id is the INTEGER PRIMARY KEY, so the
        // entity can later be updated or deleted by this key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Evaluation entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the in-place readEntity can refill an existing
        // entity when it is refreshed or loaded again.
        return true;
    }
    
}
