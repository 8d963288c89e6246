package com.baidu.doctordatasdk.extramodel;

/**
 * Reply to saving an education item: the id the server gave it.
 */
public class PatientCenterAddData {
    private int id;

    public int getId() {
        return id;
    }
}
