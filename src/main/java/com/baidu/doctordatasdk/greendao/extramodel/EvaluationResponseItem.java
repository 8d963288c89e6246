/*
 * Bundles one appointment, its evaluation and a collection of evaluation extras into a single
 * object with plain accessors.
 */
package com.baidu.doctordatasdk.greendao.extramodel;

import com.baidu.doctordatasdk.greendao.Appointment;
import com.baidu.doctordatasdk.greendao.Evaluation;
import com.baidu.doctordatasdk.greendao.EvaluationExtra;

import java.util.Collection;

public class EvaluationResponseItem {
	
	/**
	 * All three fields are null until set, so getEvaluationExtra returns null rather than an empty
	 * collection when no setter has run.
	 */
	private Appointment appointment;
	private Evaluation evaluation;
	private Collection<EvaluationExtra> evaluationExtra;
	public Appointment getAppointment() {
		return appointment;
	}
	public void setAppointment(Appointment appointment) {
		this.appointment = appointment;
	}
	public Evaluation getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(Evaluation evaluation) {
		this.evaluation = evaluation;
	}
	public Collection<EvaluationExtra> getEvaluationExtra() {
		return evaluationExtra;
	}
	public void setEvaluationExtra(Collection<EvaluationExtra> evaluationExtra) {
		this.evaluationExtra = evaluationExtra;
	}
	
	
}
