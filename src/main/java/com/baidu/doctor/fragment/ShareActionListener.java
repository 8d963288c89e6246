package com.baidu.doctor.fragment;

/**
 * Host of VerifySubmitFragment: the data submitted and inviting colleagues.
 */
public interface ShareActionListener {

    void openVerifyDetail();

    void inviteColleagues();
}
