package com.baidu.doctor.fragment;

import android.os.Bundle;

import com.baidu.doctordatasdk.extramodel.GoodAtResponse;

/**
 * Host of VerifyPassFragment: the steps to open appointments after passing.
 */
public interface VerifyActionListener {

    /** The weekly work time ("from" = "verify"). */
    void openWorkTime(Bundle bundle);

    /** The good-at labels, not set yet. */
    void openSkillAdd(GoodAtResponse goodAtResponse);
}
