package com.baidu.doctordatasdk.extramodel;

/**
 * Reply to deleting a patient group: whether the group was deleted.
 */
public class PatientGroupDeleteResponse {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
