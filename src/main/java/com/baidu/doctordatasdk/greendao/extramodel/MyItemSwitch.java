/*
 * Holds a list of MyItemSwitchCell modules, null until set and stored as the caller's list.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

import java.util.List;

public class MyItemSwitch {
	private List<MyItemSwitchCell> moduleList;

	public List<MyItemSwitchCell> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<MyItemSwitchCell> moduleList) {
		this.moduleList = moduleList;
	}

}
