package com.baidu.doctor.fragment;

import android.os.Bundle;

/**
 * Host of PersonalInofoFragment: opens the screen that follows the name step.
 */
public interface PersonInfoListener {

    /** Doctor records of the name exist: the list to pick one from ("keyname", "latitude", "longtitude", "id"). */
    void openClaimDoctorList(Bundle bundle);

    /** No record of the name: the work information of a new doctor ("id", "DoctorName"). */
    void openWorkInfo(Bundle bundle);

    /** The user agreement. */
    void openUserProtocol();
}
