/*
 * Groups the lists returned for a hospital query: districts, departments, doctors and two lists of
 * sub-lists.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

import java.util.List;

/**
 * 查询指定医院信息返回的数据
 */
public class DoctorRegister_ClaimDoctorInfoModel_Item {
	/**
	 * All five lists are null until set, and each setter keeps the caller's list rather than a
	 * copy.
	 */
	private List<DoctorRegister_ClaimDoctorNameIdMap_Item> districtList;
	private List<DoctorRegister_ClaimDoctorNameIdMap_Item> departList;
	/**
	 * Doctors use a different item type from the district and department entries.
	 */
	private List<DoctorRegister_ClaimDocListModel_Item> docList;
	/**
	 * Each inner list is its own group of name-id items, so these two fields nest one level deeper
	 * than districtList and departList.
	 */
	private List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDistrictList;
	private List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDepList;

	public List<DoctorRegister_ClaimDoctorNameIdMap_Item> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(
			List<DoctorRegister_ClaimDoctorNameIdMap_Item> districtList) {
		this.districtList = districtList;
	}

	public List<DoctorRegister_ClaimDoctorNameIdMap_Item> getDepartList() {
		return departList;
	}

	public void setDepartList(
			List<DoctorRegister_ClaimDoctorNameIdMap_Item> departList) {
		this.departList = departList;
	}

	public List<DoctorRegister_ClaimDocListModel_Item> getDocList() {
		return docList;
	}

	public void setDocList(List<DoctorRegister_ClaimDocListModel_Item> docList) {
		this.docList = docList;
	}

	public List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> getSubDistrictList() {
		return subDistrictList;
	}

	public void setSubDistrictList(
			List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDistrictList) {
		this.subDistrictList = subDistrictList;
	}

	public List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> getSubDepList() {
		return subDepList;
	}

	public void setSubDepList(
			List<List<DoctorRegister_ClaimDoctorNameIdMap_Item>> subDepList) {
		this.subDepList = subDepList;
	}

}
