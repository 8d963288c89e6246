package com.baidu.doctordatasdk.extramodel;

/**
 * An entry of the district and department lists of the claim flow.
 */
public class DoctorRegister_ClaimDoctorNameIdMap_Item {
    private String id;
    private String name;

    /** The code the doctor list is filtered by. */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
