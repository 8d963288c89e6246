package com.baidu.doctordatasdk.extramodel;

/**
 * Reply to saving a patient group: the group's id (new for a new group) and when it was added.
 */
public class PatientGroupSaveResponse {
    private long groupId;
    private long addTime;

    public long getGroupId() {
        return groupId;
    }

    public long getAddTime() {
        return addTime;
    }
}
