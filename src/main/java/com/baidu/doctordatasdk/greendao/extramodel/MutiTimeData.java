/*
 * Holds four string fields that are reachable both directly as public fields and through getters
 * and setters.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class MutiTimeData {
	/**
	 * All four are null until set; treatTime and treatInterval are kept as text, so no format is
	 * checked here.
	 */
	public String relationId;
	public String treatTime;
	public String mark;
	public String treatInterval;

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getTreatTime() {
		return treatTime;
	}

	public void setTreatTime(String treatTime) {
		this.treatTime = treatTime;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getTreatInterval() {
		return treatInterval;
	}

	public void setTreatInterval(String treatInterval) {
		this.treatInterval = treatInterval;
	}
}
