/*
 * Serializable entity that PatientCellDao stores as one row of the PatientCell table, with
 * patientId as the row key. Every field is a boxed type or a String, so any of them can be null; a
 * null field is saved as a NULL column and read back as null. It carries no logic, and the DAO
 * reads and writes it only through the full constructor and the getters and setters.
 */
package com.baidu.doctordatasdk.dao;

import java.io.Serializable;

/**
 * A patient of the doctor as the patient list gives it: the patient, the doctor-patient relation
 * (relationAddTime in seconds) and the latest treatment.
 */
public class PatientCell implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable while the field layout is compatible;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key column; when null at insert, SQLite picks the id and PatientCellDao writes it
     * back here.
     */
    private Long patientId;
    private Long passId;
    private String IMID;
    private String name;
    private Integer age;
    private Integer gender;
    private Long relationId;
    private Integer relationStatus;
    private Integer relationHasRead;
    /**
     * Boxed like the other numeric fields, so an unknown add time is null rather than 0.
     */
    private Long relationAddTime;
    private String treatmentDisease;
    private Integer treatmentHasNew;

    public PatientCell() {
    }

    public PatientCell(Long patientId) {
        this.patientId = patientId;
    }

    /**
     * Argument order is the table's column order, and PatientCellDao.readEntity passes values by
     * position, so reordering parameters of the same type would silently swap values such as
     * passId and relationId.
     */
    public PatientCell(Long patientId, Long passId, String IMID, String name, Integer age, Integer gender, Long relationId, Integer relationStatus, Integer relationHasRead, Long relationAddTime, String treatmentDisease, Integer treatmentHasNew) {
        this.patientId = patientId;
        this.passId = passId;
        this.IMID = IMID;
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.relationId = relationId;
        this.relationStatus = relationStatus;
        this.relationHasRead = relationHasRead;
        this.relationAddTime = relationAddTime;
        this.treatmentDisease = treatmentDisease;
        this.treatmentHasNew = treatmentHasNew;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public Long getPassId() {
        return passId;
    }

    public void setPassId(Long passId) {
        this.passId = passId;
    }

    public String getIMID() {
        return IMID;
    }

    public void setIMID(String IMID) {
        this.IMID = IMID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public Integer getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(Integer relationStatus) {
        this.relationStatus = relationStatus;
    }

    public Integer getRelationHasRead() {
        return relationHasRead;
    }

    public void setRelationHasRead(Integer relationHasRead) {
        this.relationHasRead = relationHasRead;
    }

    public Long getRelationAddTime() {
        return relationAddTime;
    }

    public void setRelationAddTime(Long relationAddTime) {
        this.relationAddTime = relationAddTime;
    }

    public String getTreatmentDisease() {
        return treatmentDisease;
    }

    public void setTreatmentDisease(String treatmentDisease) {
        this.treatmentDisease = treatmentDisease;
    }

    public Integer getTreatmentHasNew() {
        return treatmentHasNew;
    }

    public void setTreatmentHasNew(Integer treatmentHasNew) {
        this.treatmentHasNew = treatmentHasNew;
    }
}
