/*
 * Serializable holder of new-item counts and an optional MyInfoStatus, with string keys that match
 * the count field names.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

import java.io.Serializable;

public class NewInfoReminder implements Serializable {
	/**
	 * A fixed id keeps deserialization working across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 7844826273094195320L;
	
	/**
	 * Each key equals the name of a count field below; KEY_PATIENT is patientIncrease, not
	 * patient.
	 */
	public static final String KEY_APPOINTMENT = "appointment";
	public static final String KEY_NOTICE = "notice";
	public static final String KEY_EVALUATION = "evaluation";
	public static final String KEY_PATIENT = "patientIncrease";
	
	private int patientIncrease;
	
	private int appointment;
	private int notice;
	private int evaluation;
	/**
	 * Serializing with a non-null status needs MyInfoStatus to be serializable as well.
	 */
	private MyInfoStatus status;
	
	/**
	 * -1 marks a count no setter has filled, which keeps it distinct from a real count of 0;
	 * status starts as null.
	 */
	public NewInfoReminder(){
		appointment = -1;
		notice = -1;
		evaluation = -1;
		patientIncrease = -1;
		status = null;
	}
	
	public void setPatientIncrease(int patientIncrease){
		this.patientIncrease = patientIncrease;
	}
	
	public int getPatientIncrease(){
		return patientIncrease;
	}
	
	public void setAppointment(int appointment){
		this.appointment = appointment;
	}
	
	public int getAppointment(){
		return appointment;
	}
	
	public void setNotice(int notice){
		this.notice = notice;
	}
	
	public int getNotice(){
		return notice;
	}
	
	public void setEvaluation(int evaluation){
		this.evaluation = evaluation;
	}
	
	public int getEvaluation(){
		return evaluation;
	}
	
	public void setMyInfoStatus(MyInfoStatus status){
		this.status = status;
	}
	
	public MyInfoStatus getMyInfoStatus(){
		return status;
	}
	
}
