package com.baidu.doctordatasdk.extramodel;

/**
 * Reply to moving a patient into groups: whether the server took the new memberships.
 */
public class PatientGroupManageResponse {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
