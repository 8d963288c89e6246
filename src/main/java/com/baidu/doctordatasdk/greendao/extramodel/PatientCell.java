/*
 * Flat row of patient data: ids, age, name and gender, then relation and treatment fields, with
 * plain accessors for each.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

public class PatientCell {
	/**
	 * patientId and passId are longs while the relation fields are ints; every numeric field is 0
	 * and both strings are null until set.
	 */
	private long patientId;
	private long passId;
	private int age;
	private String name;
	private int gender;
	
	/**
	 * Fields prefixed relation describe the patient's link: read flag, add time, status and id,
	 * all plain ints with no range check.
	 */
	private int relationHasRead;
	private int relationAddTime;
	private int relationStatus;
	private int relationId;
	
	/**
	 * treatmentDisease is free text, and treatmentHasNew is an int rather than a boolean, so any
	 * value can be stored.
	 */
	private String treatmentDisease;
	private int treatmentHasNew;
	public long getPatientId() {
		return patientId;
	}
	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}
	
	public long getPassId() {
		return passId;
	}
	public void setPassId(long passId) {
		this.passId = passId;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getRelationAddTime() {
		return relationAddTime;
	}
	public void setRelationAddTime(int relationAddTime) {
		this.relationAddTime = relationAddTime;
	}
	public int getRelationHasRead() {
		return relationHasRead;
	}
	public void setRelationHasRead(int relationHasRead) {
		this.relationHasRead = relationHasRead;
	}
	public int getRelationStatus() {
		return relationStatus;
	}
	public void setRelationStatus(int relationStatus) {
		this.relationStatus = relationStatus;
	}
	public String getTreatmentDisease() {
		return treatmentDisease;
	}
	public void setTreatmentDisease(String treatmentDisease) {
		this.treatmentDisease = treatmentDisease;
	}
	public int getRelationId() {
		return relationId;
	}
	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}
	public int getTreatmentHasNew() {
		return treatmentHasNew;
	}
	public void setTreatmentHasNew(int treatmentHasNew) {
		this.treatmentHasNew = treatmentHasNew;
	}
}
