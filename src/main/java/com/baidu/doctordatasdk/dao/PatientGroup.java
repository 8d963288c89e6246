/*
 * Holds one patient group as a serializable bean that PatientGroupDao fills through the
 * four-argument constructor or the setters. Each field is a boxed Long or a String, so a NULL
 * column reads back as null instead of 0 or an empty string.
 */
package com.baidu.doctordatasdk.dao;

import java.io.Serializable;

/**
 * A patient group of the doctor: the server's groupId, its name, when it was added, and its
 * members as comma-separated patient ids, e.g. "3,5,7".
 */
public class PatientGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the primary key. It stays null on an unsaved group until the DAO writes the row id
     * SQLite assigned into it.
     */
    private Long groupId;
    private String groupName;
    private Long addTime;
    /**
     * Kept as one string, so adding or removing a member means rewriting the whole list.
     */
    private String patientIds;

    public PatientGroup() {
    }

    public PatientGroup(Long groupId) {
        this.groupId = groupId;
    }

    public PatientGroup(Long groupId, String groupName, Long addTime, String patientIds) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.addTime = addTime;
        this.patientIds = patientIds;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public String getPatientIds() {
        return patientIds;
    }

    public void setPatientIds(String patientIds) {
        this.patientIds = patientIds;
    }
}
