/*
 * Holds one treatment record of a patient and the doctor's note on it. Every field is read-only
 * from outside except doctorNote, the only value with a setter, so the note can be edited on a
 * record already held.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * A treatment record of a patient, with the doctor's note on it.
 */
public class PatientDetailItem {
    private long id;
    private long patientId;
    private int cardType;
    private String cardTitle;
    private long treatTime;
    private String hospitalName;
    private String departmentName;
    private String disease;
    private String diseaseDesc;
    private List<PictureItem> picList;
    private String doctorNote;

    public long getId() {
        return id;
    }

    public long getPatientId() {
        return patientId;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public long getTreatTime() {
        return treatTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDisease() {
        return disease;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this record;
     * it may be null.
     */
    public List<PictureItem> getPicList() {
        return picList;
    }

    public String getDoctorNote() {
        return doctorNote;
    }

    /**
     * Replaces only the note and leaves every other field of the record unchanged.
     */
    public void setDoctorNote(String doctorNote) {
        this.doctorNote = doctorNote;
    }
}
