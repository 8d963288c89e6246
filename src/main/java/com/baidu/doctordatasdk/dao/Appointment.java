/*
 * Plain record for one appointment, stored as one row by AppointmentDao and passed around as a
 * Serializable. The pictures are stored as a JSON string in strPics. getPics and setPics convert
 * between that string and a Collection of PictureItem using the shared Gson from GsonHolder. Two
 * display helpers turn the stored numbers into text and unbox their fields, so they need
 * treatTime, patientGender and the interval to be set first.
 */
package com.baidu.doctordatasdk.dao;

import android.text.format.DateFormat;
import android.util.Log;

import com.baidu.doctordatasdk.log.GsonHolder;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Collection;

public class Appointment implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Named values of the same Integer type as usedFor; this class never reads them itself.
     */
    public static final int USED_FOR_EVALUATION = 1;
    public static final int USED_FOR_APTDETAIL = 2;

    /**
     * Primary key column; AppointmentDao.updateKeyAfterInsert writes the generated row id here
     * after an insert.
     */
    private Long id;
    private Long rawId;
    private Long doctorId;
    private String patientName;
    private Integer patientAge;
    private Integer patientGender;
    /**
     * Held in seconds, not milliseconds: getTreatTimeDisplay multiplies it by 1000 before
     * formatting.
     */
    private Long treatTime;
    private String treatInterval;
    private String diseaseDesc;
    /**
     * JSON text of the picture list; this string, not the pics collection, is the value
     * AppointmentDao writes to and reads from the database.
     */
    private String strPics;
    private Boolean isAnonymous;
    private Long addTime;
    private Long modTime;
    private Integer usedFor;

    // Parsed lazily from strPics
    private Collection<PictureItem> pics;

    public Appointment() {
    }

    public Appointment(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order AppointmentDao.readEntity reads from the cursor, so
     * adding a column means changing both together.
     */
    public Appointment(Long id, Long rawId, Long doctorId, String patientName, Integer patientAge, Integer patientGender, Long treatTime, String treatInterval, String diseaseDesc,
            String strPics, Boolean isAnonymous, Long addTime, Long modTime, Integer usedFor) {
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

    /**
     * Parses strPics only when nothing is cached yet and the string is non-empty, so a null or
     * empty strPics returns null. Once parsed, the cached collection is returned as is, even if
     * setStrPics later replaces the string.
     */
    public Collection<PictureItem> getPics() {
        if (null == pics && null != strPics && strPics.length() > 0) {
        	Type collectionType = new TypeToken<Collection<PictureItem>>(){}.getType();
        	pics = GsonHolder.getGson().fromJson(strPics, collectionType);
        }
        
    	return pics;
    }

    /**
     * Keeps the two forms in step by serializing the new collection straight into strPics, so a
     * later DAO save stores the pictures.
     */
    public void setPics(Collection<PictureItem> pics) {
    	this.pics = pics;
    	strPics = GsonHolder.getGson().toJson(this.pics);
    	Log.d("Appointment", "SetPics strPics=" + strPics);
    }

    /**
     * Seconds become milliseconds for DateFormat: treatTime 60 becomes 60000 ms. The result is the
     * date, a space, then treatInterval. A null treatTime throws NullPointerException when it is
     * unboxed.
     */
    public String getTreatTimeDisplay() {
    	CharSequence dateText = DateFormat.format("yyyy-MM-dd", this.treatTime.longValue() * 1000);
    	return String.format("%s %s", dateText, this.getTreatInterval());
    }

    /**
     * Switching on the Integer unboxes it, so a null patientGender throws NullPointerException.
     * Codes 1 and 2 map to the two labels, and 0 or any other value gives "?".
     */
    public CharSequence getPatientGenderDisplay() {
    	String genderDisplay = "?";
    	switch (this.patientGender) {
    	case 0:
    		genderDisplay = "?";
    		break;
    	case 1:
    		genderDisplay = "男";
    		break;
    	case 2:
    		genderDisplay = "女";
    		break;
    	}
    	return genderDisplay;
    }
}
