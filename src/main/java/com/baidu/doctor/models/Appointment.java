/*
 * Persists one appointment row and exposes two shared cached lists of appointments, chosen by the
 * usedFor column: 1 for the evaluation list and 2 for the detail view. Pictures are held twice.
 * strPics is the stored JSON text, and pics is a transient parsed copy that getPics fills lazily
 * and setPics rewrites. Display helpers turn treatTime (in seconds) and the gender code into text,
 * while save, update and delete come from BaseModel and match rows by rawId.
 */
package com.baidu.doctor.models;

import android.text.format.DateFormat;

import com.baidu.doctor.util.GsonHolder;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctordatasdk.extramodel.PictureItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

import net.tsz.afinal.annotation.sqlite.Transient;

public class Appointment extends BaseModel {

    /**
     * Value written to usedFor to mark a row as part of the evaluation list; getEvaAptList filters
     * on it.
     */
    @Transient
    public static final int USED_FOR_EVALUATION = 1;

    @Transient
    public static final int USED_FOR_APTDETAIL = 2;
    // 评价列表缓存
    @Transient
    private static ModelList<Appointment> evaAptList;
    // 预约详细缓存
    @Transient
    private static ModelList<Appointment> aptDetail;

    /**
     * Local row key, separate from rawId; BaseModel.delete and ModelList lookups ignore it and
     * match on rawId instead.
     */
    private int id;

    private long rawId;

    private long treatTime;

    private long doctorId;

    private String treatInterval;

    private String diseaseDesc;

    private String strPics;

    private String isAnonymous;

    private String patientName;

    private int patientAge;

    private int patientGender;

    private long modTime;

    private long addTime;

    @Transient
    private Collection<PictureItem> pics;

    // 1 : 用于评价的预约列表，2： 用于预约详细
    private int usedFor;

    public Appointment() {

    }

    public static ModelList<Appointment> getEvaAptList() {
        // Created on first call without loading, since reloadNow is false, so the list stays empty
        // until loadFromDb runs; getByRawId still queries the database directly. The filter text
        // becomes usedFor = '1', and because the filter is part of the ModelList key, this cache
        // never shares an instance with getAptDetail.
        if (evaAptList == null) {
            evaAptList = ModelList.getInstance(Appointment.class, String.format("usedFor = '%d'", USED_FOR_EVALUATION), null, false);
        }
        return evaAptList;
    }

    public static ModelList<Appointment> getAptDetail() {
        if (aptDetail == null) {
            aptDetail = ModelList.getInstance(Appointment.class, String.format("usedFor = '%d'", USED_FOR_APTDETAIL), null, false);
        }
        return aptDetail;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getTreatTime() {
        return treatTime;
    }

    public void setTreatTime(long treatTime) {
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

    public Collection<PictureItem> getPics() {
        if (pics == null) {
            // A null or empty strPics leaves pics null, so the method returns null and checks
            // again on every call; once pics is parsed, later setStrPics calls do not refresh it.
            if (strPics != null && strPics.length() > 0) {
                Type lst = new TypeToken<Collection<PictureItem>>() {
                }.getType();
                pics = GsonHolder.getGson().fromJson(strPics, lst);
            }
        }
        return pics;
    }

    public void setPics(Collection<PictureItem> pics) {
        this.pics = pics;
        // Serializing here keeps strPics, the only persisted form, in step with pics; save must
        // still be called to store it.
        strPics = GsonHolder.getGson().toJson(this.pics);
        Logger.debug("Appointment", "SetPics strPics=" + strPics);
    }

    public String isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public long getModTime() {
        return modTime;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public long getRawId() {
        return rawId;
    }

    @Override
    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public String getTreatTimeDisplay() {
        // treatTime is in seconds and DateFormat takes milliseconds, hence the factor 1000; the
        // result is the date, one space, then the interval text, and a null interval prints as
        // null.
        return String.format("%s %s", DateFormat.format("yyyy-MM-dd", treatTime * 1000), getTreatInterval());
    }

    public String[] getPicList() {
        String[] values;
        // A missing picture list gives an empty array rather than null; otherwise each slot takes
        // the small image of one item, so two pictures give an array of length 2 in iteration
        // order.
        if (getPics() == null) {
            values = new String[0];
        } else {
            values = new String[getPics().size()];
            int index = 0;
            for (PictureItem item : getPics()) {
                values[index++] = item.getSmallImg();
            }
        }
        return values;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(int patientGender) {
        this.patientGender = patientGender;
    }

    public CharSequence getPatientGenderDisplay() {
        String text = "?";
        // Only codes 1 and 2 map to a sex; 0 and any other value show ?.
        switch (this.patientGender) {
            case 0:
                text = "?";
                break;
            case 1:
                text = "男";
                break;
            case 2:
                text = "女";
                break;
            default:
                text = "?";
                break;
        }
        return text;
    }

    public String getStrPics() {
        return strPics;
    }

    public void setStrPics(String strPics) {
        this.strPics = strPics;
    }

    public int getUsedFor() {
        return usedFor;
    }

    public void setUsedFor(int usedFor) {
        this.usedFor = usedFor;
    }
}
