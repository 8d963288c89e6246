package com.baidu.doctordatasdk.extramodel;

/**
 * An entry of the district and department lists of the claim flow.
 */
public class DoctorRegister_ClaimDoctorNameIdMap_Item {
    private String name;

    public String getName() {
        return name;
    }
}
