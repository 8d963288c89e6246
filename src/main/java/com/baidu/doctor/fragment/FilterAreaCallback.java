package com.baidu.doctor.fragment;

/**
 * Host of FilterAreaFragment: the district and sub-district picked ("0" for all).
 */
public interface FilterAreaCallback {

    void onAreaSelected(String area, String subArea);
}
