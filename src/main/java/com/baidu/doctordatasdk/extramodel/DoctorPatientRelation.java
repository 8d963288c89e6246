/*
 * Holds two relation id strings, one for a patient and one for a doctor, read and written through
 * plain accessors; neither setter checks its value.
 */
package com.baidu.doctordatasdk.extramodel;

public class DoctorPatientRelation
{
    /**
     * 选填 患者id，以"baiduYi"或"baidumsg"开头
     */
    private String patientRelation;

    /**
     * 选填 医生id
     */
    private String doctorRelation;

    public String getDoctorRelation() {
        return doctorRelation;
    }

    public String getPatientRelation() {
        return patientRelation;
    }

    public void setDoctorRelation(String doctorRelation) {
        this.doctorRelation = doctorRelation;
    }

    public void setPatientRelation(String patientRelation) {
        this.patientRelation = patientRelation;
    }
}
