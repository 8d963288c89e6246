package com.baidu.doctor.fragment;

import android.os.Bundle;

/**
 * PersonInfoListener under the names of the first claim flow (ClaimDoctor_*), whose name step is
 * the same PersonalInofoFragment.
 */
public interface PersonalInfoCallback extends PersonInfoListener {

    void openDoctorList(Bundle bundle);

    void openWorkInformation(Bundle bundle);

    void openUserAgreement();

    @Override
    default void openClaimDoctorList(Bundle bundle) {
        openDoctorList(bundle);
    }

    @Override
    default void openWorkInfo(Bundle bundle) {
        openWorkInformation(bundle);
    }

    @Override
    default void openUserProtocol() {
        openUserAgreement();
    }
}
