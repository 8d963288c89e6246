/*
 * Maps MyInfoResponse profiles to and from the MyInfoResponse SQLite table through greenDAO's
 * AbstractDao, keyed by id. Only the 37 fields from id to isClaim are columns; work, licenseType,
 * canUseBaike and ylh are neither bound nor read, so a save and reload loses them. Property
 * ordinal n is column n in createTable, bind index n + 1 in bindValues and cursor column offset +
 * n when reading. A new column therefore needs matching edits in each of these places and in the
 * entity's long constructor. updateKeyAfterInsert stores each new row id in the entity.
 */
package com.baidu.doctordatasdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MyInfoResponse".
 * Rows are looked up and updated by passId, the account the profile belongs to.
 */
public class MyInfoResponseDao extends AbstractDao<MyInfoResponse, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "MyInfoResponse";

    /**
     * Properties of entity MyInfoResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 36 with no gaps and must match the column order; Id alone is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * doctorId, integrity and isClaim are the only Integer properties; the other 33 non-key
         * properties are Strings.
         */
        public final static Property DoctorId = new Property(1, Integer.class, "doctorId", false, "doctorId");
        /**
         * passId has no unique index, so the table itself does not stop two rows from having the
         * same passId.
         */
        public final static Property PassId = new Property(2, String.class, "passId", false, "passId");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Title = new Property(4, String.class, "title", false, "title");
        public final static Property HospitalName = new Property(5, String.class, "hospitalName", false, "hospitalName");
        public final static Property HospitalPhone = new Property(6, String.class, "hospitalPhone", false, "hospitalPhone");
        public final static Property Department = new Property(7, String.class, "department", false, "department");
        public final static Property HeadPic = new Property(8, String.class, "headPic", false, "headPic");
        public final static Property HeadThumbnail = new Property(9, String.class, "headThumbnail", false, "headThumbnail");
        public final static Property PhoneNum = new Property(10, String.class, "phoneNum", false, "phoneNum");
        public final static Property Phone = new Property(11, String.class, "phone", false, "phone");
        public final static Property Identification = new Property(12, String.class, "identification", false, "identification");
        public final static Property Email = new Property(13, String.class, "email", false, "email");
        public final static Property Address = new Property(14, String.class, "address", false, "address");
        public final static Property University = new Property(15, String.class, "university", false, "university");
        public final static Property Education = new Property(16, String.class, "education", false, "education");
        public final static Property EduPic = new Property(17, String.class, "eduPic", false, "eduPic");
        public final static Property EduThumbnail = new Property(18, String.class, "eduThumbnail", false, "eduThumbnail");
        public final static Property TitlePic = new Property(19, String.class, "titlePic", false, "titlePic");
        public final static Property TitleThumbnail = new Property(20, String.class, "titleThumbnail", false, "titleThumbnail");
        public final static Property OccupationPic = new Property(21, String.class, "occupationPic", false, "occupationPic");
        public final static Property OccupationThumbnail = new Property(22, String.class, "occupationThumbnail", false, "occupationThumbnail");
        public final static Property OccupationAttachedPic = new Property(23, String.class, "occupationAttachedPic", false, "occupationAttachedPic");
        public final static Property OccupationAttachedThumbnail = new Property(24, String.class, "occupationAttachedThumbnail", false, "occupationAttachedThumbnail");
        public final static Property OccupationId = new Property(25, String.class, "occupationId", false, "occupationId");
        public final static Property EduTitle = new Property(26, String.class, "eduTitle", false, "eduTitle");
        public final static Property EduTitlePic = new Property(27, String.class, "eduTitlePic", false, "eduTitlePic");
        public final static Property EduTitleThumbnail = new Property(28, String.class, "eduTitleThumbnail", false, "eduTitleThumbnail");
        public final static Property GoodAtDisease = new Property(29, String.class, "goodAtDisease", false, "goodAtDisease");
        public final static Property GoodAtDiseaseAlone = new Property(30, String.class, "goodAtDiseaseAlone", false, "goodAtDiseaseAlone");
        public final static Property Intro = new Property(31, String.class, "intro", false, "intro");
        public final static Property AppointTime = new Property(32, String.class, "appointTime", false, "appointTime");
        public final static Property Integrity = new Property(33, Integer.class, "integrity", false, "integrity");
        public final static Property Background = new Property(34, String.class, "background", false, "background");
        public final static Property Learning = new Property(35, String.class, "learning", false, "learning");
        /**
         * Nothing follows isClaim: work, licenseType, canUseBaike and ylh have no Property, so a
         * QueryBuilder condition cannot name them.
         */
        public final static Property IsClaim = new Property(36, Integer.class, "isClaim", false, "isClaim");
    };


    public MyInfoResponseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The second constructor also receives the session; neither constructor does more than the
     * base class.
     */
    public MyInfoResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Integer and Long fields become INTEGER columns and Strings become TEXT, with no NOT NULL
        // anywhere, so any column but id may hold NULL. AUTOINCREMENT keeps the ids of deleted
        // rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'MyInfoResponse' (" + //
                "'id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'doctorId' INTEGER," + // 1: doctorId
                "'passId' TEXT," + // 2: passId
                "'name' TEXT," + // 3: name
                "'title' TEXT," + // 4: title
                "'hospitalName' TEXT," + // 5: hospitalName
                "'hospitalPhone' TEXT," + // 6: hospitalPhone
                "'department' TEXT," + // 7: department
                "'headPic' TEXT," + // 8: headPic
                "'headThumbnail' TEXT," + // 9: headThumbnail
                "'phoneNum' TEXT," + // 10: phoneNum
                "'phone' TEXT," + // 11: phone
                "'identification' TEXT," + // 12: identification
                "'email' TEXT," + // 13: email
                "'address' TEXT," + // 14: address
                "'university' TEXT," + // 15: university
                "'education' TEXT," + // 16: education
                "'eduPic' TEXT," + // 17: eduPic
                "'eduThumbnail' TEXT," + // 18: eduThumbnail
                "'titlePic' TEXT," + // 19: titlePic
                "'titleThumbnail' TEXT," + // 20: titleThumbnail
                "'occupationPic' TEXT," + // 21: occupationPic
                "'occupationThumbnail' TEXT," + // 22: occupationThumbnail
                "'occupationAttachedPic' TEXT," + // 23: occupationAttachedPic
                "'occupationAttachedThumbnail' TEXT," + // 24: occupationAttachedThumbnail
                "'occupationId' TEXT," + // 25: occupationId
                "'eduTitle' TEXT," + // 26: eduTitle
                "'eduTitlePic' TEXT," + // 27: eduTitlePic
                "'eduTitleThumbnail' TEXT," + // 28: eduTitleThumbnail
                "'goodAtDisease' TEXT," + // 29: goodAtDisease
                "'goodAtDiseaseAlone' TEXT," + // 30: goodAtDiseaseAlone
                "'intro' TEXT," + // 31: intro
                "'appointTime' TEXT," + // 32: appointTime
                "'integrity' INTEGER," + // 33: integrity
                "'background' TEXT," + // 34: background
                "'learning' TEXT," + // 35: learning
                "'isClaim' INTEGER);"); // 36: isClaim
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MyInfoResponse'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyInfoResponse entity) {
        // Resets all 37 parameters to NULL, so a null field, whose bind is skipped below, is
        // stored as NULL rather than as a value left from an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 holds id; a null id lets SQLite choose the next key.
            stmt.bindLong(1, id);
        }
 
        Integer doctorId = entity.getDoctorId();
        if (doctorId != null) {
            // The Integer widens to long for bindLong, and getInt reads it back unchanged, since
            // every int fits in 64 bits.
            stmt.bindLong(2, doctorId);
        }
 
        String passId = entity.getPassId();
        if (passId != null) {
            // passId, ordinal 2, goes to index 3; every String bound below follows the same
            // ordinal + 1 rule.
            stmt.bindString(3, passId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(6, hospitalName);
        }
 
        String hospitalPhone = entity.getHospitalPhone();
        if (hospitalPhone != null) {
            // hospitalPhone at index 7 is a separate column from phoneNum at index 11 and phone at
            // index 12.
            stmt.bindString(7, hospitalPhone);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(8, department);
        }
 
        // Each picture and its thumbnail take adjacent indices: headPic 9 and headThumbnail 10,
        // eduPic 18 and eduThumbnail 19, titlePic 20 and titleThumbnail 21.
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(9, headPic);
        }
 
        String headThumbnail = entity.getHeadThumbnail();
        if (headThumbnail != null) {
            stmt.bindString(10, headThumbnail);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(11, phoneNum);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
 
        String identification = entity.getIdentification();
        if (identification != null) {
            // identification is bound as text into a TEXT column, so its characters are stored
            // exactly as given, including any leading zeros.
            stmt.bindString(13, identification);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(14, email);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
 
        String university = entity.getUniversity();
        if (university != null) {
            stmt.bindString(16, university);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(17, education);
        }
 
        String eduPic = entity.getEduPic();
        if (eduPic != null) {
            stmt.bindString(18, eduPic);
        }
 
        String eduThumbnail = entity.getEduThumbnail();
        if (eduThumbnail != null) {
            stmt.bindString(19, eduThumbnail);
        }
 
        String titlePic = entity.getTitlePic();
        if (titlePic != null) {
            stmt.bindString(20, titlePic);
        }
 
        String titleThumbnail = entity.getTitleThumbnail();
        if (titleThumbnail != null) {
            stmt.bindString(21, titleThumbnail);
        }
 
        // occupationPic, occupationThumbnail, occupationAttachedPic and
        // occupationAttachedThumbnail take indices 22 to 25, in that order.
        String occupationPic = entity.getOccupationPic();
        if (occupationPic != null) {
            stmt.bindString(22, occupationPic);
        }
 
        String occupationThumbnail = entity.getOccupationThumbnail();
        if (occupationThumbnail != null) {
            stmt.bindString(23, occupationThumbnail);
        }
 
        String occupationAttachedPic = entity.getOccupationAttachedPic();
        if (occupationAttachedPic != null) {
            stmt.bindString(24, occupationAttachedPic);
        }
 
        String occupationAttachedThumbnail = entity.getOccupationAttachedThumbnail();
        if (occupationAttachedThumbnail != null) {
            stmt.bindString(25, occupationAttachedThumbnail);
        }
 
        // occupationId is a String column, unlike doctorId, so it is bound with bindString, at
        // index 26.
        String occupationId = entity.getOccupationId();
        if (occupationId != null) {
            stmt.bindString(26, occupationId);
        }
 
        // eduTitle, eduTitlePic and eduTitleThumbnail take indices 27, 28 and 29.
        String eduTitle = entity.getEduTitle();
        if (eduTitle != null) {
            stmt.bindString(27, eduTitle);
        }
 
        String eduTitlePic = entity.getEduTitlePic();
        if (eduTitlePic != null) {
            stmt.bindString(28, eduTitlePic);
        }
 
        String eduTitleThumbnail = entity.getEduTitleThumbnail();
        if (eduTitleThumbnail != null) {
            stmt.bindString(29, eduTitleThumbnail);
        }
 
        String goodAtDisease = entity.getGoodAtDisease();
        if (goodAtDisease != null) {
            stmt.bindString(30, goodAtDisease);
        }
 
        String goodAtDiseaseAlone = entity.getGoodAtDiseaseAlone();
        // goodAtDisease and goodAtDiseaseAlone are separate columns at indices 30 and 31, and each
        // is bound only when it is non-null.
        if (goodAtDiseaseAlone != null) {
            stmt.bindString(31, goodAtDiseaseAlone);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(32, intro);
        }
 
        String appointTime = entity.getAppointTime();
        if (appointTime != null) {
            // appointTime is stored as TEXT, not as a count of seconds, so it keeps exactly the
            // string the entity holds.
            stmt.bindString(33, appointTime);
        }
 
        Integer integrity = entity.getIntegrity();
        if (integrity != null) {
            // integrity, ordinal 33, is the second Integer property and binds at index 34 with
            // bindLong.
            stmt.bindLong(34, integrity);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(35, background);
        }
 
        String learning = entity.getLearning();
        if (learning != null) {
            // learning, ordinal 35, at index 36, is the last String bound.
            stmt.bindString(36, learning);
        }
 
        Integer isClaim = entity.getIsClaim();
        if (isClaim != null) {
            // isClaim takes the last parameter, index 37; the statement has no parameter for work,
            // licenseType, canUseBaike or ylh.
            stmt.bindLong(37, isClaim);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, the id; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyInfoResponse readEntity(Cursor cursor, int offset) {
        // Builds the entity through the 37-argument constructor, so its work, licenseType,
        // canUseBaike and ylh start as null or false. With offset 0, isClaim is read from column
        // 36; with offset 10 it would be column 46.
        MyInfoResponse entity = new MyInfoResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // doctorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hospitalName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hospitalPhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // department
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headPic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // headThumbnail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phoneNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // identification
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // email
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // address
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // university
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // education
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // eduPic
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // eduThumbnail
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // titlePic
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // titleThumbnail
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // occupationPic
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // occupationThumbnail
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // occupationAttachedPic
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // occupationAttachedThumbnail
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // occupationId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // eduTitle
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // eduTitlePic
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // eduTitleThumbnail
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // goodAtDisease
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // goodAtDiseaseAlone
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // intro
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // appointTime
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // integrity
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // background
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // learning
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36) // isClaim
        );
        // equals includes work, licenseType and canUseBaike, so an entity loaded here can differ
        // from one that holds those values even when all 37 columns agree.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyInfoResponse entity, int offset) {
        // Overwrites the 37 column fields of an existing instance in place. work, licenseType,
        // canUseBaike and ylh keep whatever values they had, so a refreshed profile still carries
        // data that was never stored.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL doctorId becomes null, not a number, because of the isNull check.
        entity.setDoctorId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHospitalName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHospitalPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeadPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeadThumbnail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhoneNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIdentification(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEmail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUniversity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEducation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEduPic(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEduThumbnail(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTitlePic(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTitleThumbnail(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOccupationPic(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // occupationThumbnail is read from column offset + 22, the same ordinal it has in
        // Properties and createTable.
        entity.setOccupationThumbnail(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOccupationAttachedPic(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOccupationAttachedThumbnail(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOccupationId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setEduTitle(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setEduTitlePic(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setEduTitleThumbnail(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGoodAtDisease(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setGoodAtDiseaseAlone(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIntro(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAppointTime(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // integrity and isClaim, ordinals 33 and 36, are read with getInt like doctorId; every
        // other non-key column is read with getString.
        entity.setIntegrity(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setBackground(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLearning(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setIsClaim(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
     }
    
    @Override
    protected Long updateKeyAfterInsert(MyInfoResponse entity, long rowId) {
        // id is INTEGER PRIMARY KEY and so stands for SQLite's row id; the returned rowId is the
        // new id and becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyInfoResponse entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class write back into entities, such as setting the key after an
        // insert.
        return true;
    }
    
}
