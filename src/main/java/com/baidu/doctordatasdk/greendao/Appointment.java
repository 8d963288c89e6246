/*
 * Holds one appointment record as a serializable object whose fields map one to one onto a
 * database row, plus display helpers. Pictures exist in two forms: strPics, a JSON string that is
 * the persisted form, and pics, a collection parsed from that string on first read and then
 * cached. setPics writes both forms at once, while getPics parses strPics only while pics is still
 * null. The display methods turn treatTime, taken as seconds, into a date, and turn the integer
 * gender code into a one-character label.
 */
package com.baidu.doctordatasdk.greendao;

import android.text.format.DateFormat;
import android.util.Log;

import com.baidu.doctordatasdk.greendao.extramodel.PictureItem;
import com.baidu.doctordatasdk.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * 用于记录预约信息
 */
public class Appointment implements Serializable {

    /**
     * Marker value for usedFor; usedFor is a plain Integer, so nothing here limits it to this or
     * the next constant.
     */
    public static final int USED_FOR_EVALUATION = 1;

    public static final int USED_FOR_APTDETAIL = 2;

    private static final long serialVersionUID = 1L;

    /**
     * Database key; stays null until the row is inserted, after which the DAO writes the generated
     * row id back here.
     */
    private Long id;

    private Long rawId;

    private Long doctorId;

    private String patientName;

    private Integer patientAge;

    private Integer patientGender;

    private Long treatTime;

    private String treatInterval;

    private String diseaseDesc;

    /**
     * JSON text of the picture list; this, not pics, is the field stored in the table.
     */
    private String strPics;

    private Boolean isAnonymous;

    private Long addTime;

    private Long modTime;

    private Integer usedFor;

    /**
     * Parsed cache of strPics; no constructor takes it, so it starts null on every object built
     * from a row.
     */
    private Collection<PictureItem> pics;

    public Appointment() {
    }

    public Appointment(Long id) {
        this.id = id;
    }

    /**
     * Takes every stored column in table order, so a DAO can build the object from one cursor row;
     * many arguments share type Long, so swapping two of them still compiles.
     */
    public Appointment(Long id, Long rawId, Long doctorId, String patientName, Integer patientAge, Integer patientGender, Long treatTime, String treatInterval, String diseaseDesc, String strPics, Boolean isAnonymous, Long addTime, Long modTime, Integer usedFor) {
        this.id = id;
        this.rawId = rawId;
        this.doctorId = doctorId;
        this.patientName = patientName;
        this.patientAge = patientAge;
        this.patientGender = patientGender;
        this.treatTime = treatTime;
        this.treatInterval = treatInterval;
        this.diseaseDesc = diseaseDesc;
        this.strPics = strPics;
        this.isAnonymous = isAnonymous;
        this.addTime = addTime;
        this.modTime = modTime;
        this.usedFor = usedFor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRawId() {
        return rawId;
    }

    public void setRawId(Long rawId) {
        this.rawId = rawId;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public Integer getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(Integer patientGender) {
        this.patientGender = patientGender;
    }

    public Long getTreatTime() {
        return treatTime;
    }

    public void setTreatTime(Long treatTime) {
        this.treatTime = treatTime;
    }

    public String getTreatInterval() {
        return treatInterval;
    }

    public void setTreatInterval(String treatInterval) {
        this.treatInterval = treatInterval;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public String getStrPics() {
        return strPics;
    }

    public void setStrPics(String strPics) {
        this.strPics = strPics;
    }

    public Boolean getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getModTime() {
        return modTime;
    }

    public void setModTime(Long modTime) {
        this.modTime = modTime;
    }

    public Integer getUsedFor() {
        return usedFor;
    }

    public void setUsedFor(Integer usedFor) {
        this.usedFor = usedFor;
    }

    public Collection<PictureItem> getPics() {
        // The first call with pics null and strPics non-empty runs Gson over the JSON, using a
        // TypeToken so the PictureItem element type survives erasure; later calls return the
        // cached collection without rereading strPics.
        if (this.pics == null) {
            // A null or empty strPics leaves pics null, so callers must handle a null return.
            if (this.strPics != null && this.strPics.length() > 0) {
                Type type = new TypeToken<Collection<PictureItem>>() {}.getType();
                this.pics = JsonUtil.getGson().fromJson(this.strPics, type);
            }
        }
        return pics;
    }

    public void setPics(Collection<PictureItem> pics) {
        this.pics = pics;
        // Keeps strPics in step with pics, since only strPics is persisted.
        this.strPics = JsonUtil.getGson().toJson(this.pics);
        Log.d("Appointment", "SetPics strPics=" + strPics);
    }

    public String getTreatTimeDisplay() {

        // treatTime is taken as seconds and multiplied by 1000 to get milliseconds, and a null
        // treatTime throws when unboxed; the result is the date, one space, then treatInterval as
        // stored.
        return String.format("%s %s",
                DateFormat.format("yyyy-MM-dd", treatTime * 1000).toString(),
                getTreatInterval()
        );
    }

    public CharSequence getPatientGenderDisplay() {
        String genderStr = "?";
        // The switch unboxes patientGender, so a null throws; any code other than 1 or 2,
        // including 0, yields "?".
        switch (patientGender) {
            case 0:
                genderStr = "?";
                break;
            case 1:
                genderStr = "男";
                break;
            case 2:
                genderStr = "女";
                break;
        }
        return genderStr;
    }
}
