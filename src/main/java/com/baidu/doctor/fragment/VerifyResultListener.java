package com.baidu.doctor.fragment;

import android.os.Bundle;

/**
 * Host of VerifyFailFragment: modifying the refused data and inviting colleagues.
 */
public interface VerifyResultListener {

    /** The confirm screen with the data submitted before ("from" = "fail"). */
    void openConfirm(Bundle bundle);

    void inviteColleagues();
}
