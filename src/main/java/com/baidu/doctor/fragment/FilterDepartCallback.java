package com.baidu.doctor.fragment;

/**
 * Host of FilterDepartFragment: the department and sub-department picked ("0" for all).
 */
public interface FilterDepartCallback {

    void onDepartSelected(String depart, String subDepart);
}
