/*
 * Groups six values: lists of DoctorRegister_ClaimDoctorNameIdMap_Item for districts and
 * departments, a list of DoctorRegister_ClaimDocListModel_Item, two lists of lists of
 * DoctorRegister_ClaimDoctorNameIdMap_Item, and a location string. Each list is stored and
 * returned by reference, with no copying or checks.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

public class DoctorRegister_ClaimDoctorInfoModel_Item
{
    private List<DoctorRegister_ClaimDoctorNameIdMap_Item> districtList;

    /** The place the districts are listed around. */
    private String location;

    private List<DoctorRegister_ClaimDoctorNameIdMap_Item> departList;

    private List<DoctorRegister_ClaimDocListModel_Item> docList;

    /**
     * Each inner list is a separate list of DoctorRegister_ClaimDoctorNameIdMap_Item; no code here
     * links an inner list to an entry of districtList.
     */
    private List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDistrictList;

    /**
     * Nested the same way as subDistrictList, with no link to departList entries checked here.
     */
    private List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDepList;

    /**
     * location has a getter but no setter, so callers can only read it.
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * Returns the list reference itself; changes to it alter this object's data.
     */
    public List<DoctorRegister_ClaimDoctorNameIdMap_Item> getDistrictList()
    {
        return districtList;
    }

    public void setDistrictList(List<DoctorRegister_ClaimDoctorNameIdMap_Item> districtList)
    {
        this.districtList = districtList;
    }

    public List<DoctorRegister_ClaimDoctorNameIdMap_Item> getDepartList()
    {
        return departList;
    }

    public void setDepartList(List<DoctorRegister_ClaimDoctorNameIdMap_Item> departList)
    {
        this.departList = departList;
    }

    public List<DoctorRegister_ClaimDocListModel_Item> getDocList()
    {
        return docList;
    }

    public void setDocList(List<DoctorRegister_ClaimDocListModel_Item> docList)
    {
        this.docList = docList;
    }

    public List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> getSubDistrictList()
    {
        return subDistrictList;
    }

    public void setSubDistrictList(List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDistrictList)
    {
        this.subDistrictList = subDistrictList;
    }

    public List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> getSubDepList()
    {
        return subDepList;
    }

    public void setSubDepList(List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDepList)
    {
        this.subDepList = subDepList;
    }

}
