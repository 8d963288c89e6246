/*
 * Plain record for one evaluation, with getters and setters for each stored value and one display
 * helper. addTime is kept in seconds: getAddTimeDisplay multiplies it by 1000 before formatting it
 * with Android's DateFormat. Unlike Appointment, the picture list stays a raw string here and
 * nothing in the class parses it.
 */
package com.baidu.doctordatasdk.dao;

import android.text.format.DateFormat;

import java.io.Serializable;

/**
 * Serializable so whole instances can be passed as one value. The serialVersionUID stays fixed
 * unless the stored form changes.
 */
public class Evaluation implements Serializable {
    private static final long serialVersionUID = 1L;
	/**
	 * Boxed types let every value be null, for example for a row column that holds NULL.
	 */
	private Long id;
    private Long rawId;
    private Long appointmentId;
    private String disease;
    private Integer recommendIndex;
    private Integer doctorAttitude;
    private Integer treatmentEffect;
    private String content;
    /**
     * Kept as plain text; no parsing or conversion to picture objects happens in this class.
     */
    private String strPicList;
    /**
     * Nullable Boolean, so callers testing it directly must handle null before unboxing.
     */
    private Boolean hasAppend;
    private Boolean isAnonymous;
    private Long addTime;
    private Long modTime;
    private Long evaluationTime;

    public Evaluation() {
    }

    public Evaluation(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order listed above, so callers passing values by position must
     * keep that order.
     */
    public Evaluation(Long id, Long rawId, Long appointmentId, String disease, Integer recommendIndex, Integer doctorAttitude, Integer treatmentEffect, String content, String strPicList, Boolean hasAppend, Boolean isAnonymous, Long addTime, Long modTime, Long evaluationTime) {
        this.id = id;
        this.rawId = rawId;
        this.appointmentId = appointmentId;
        this.disease = disease;
        this.recommendIndex = recommendIndex;
        this.doctorAttitude = doctorAttitude;
        this.treatmentEffect = treatmentEffect;
        this.content = content;
        this.strPicList = strPicList;
        this.hasAppend = hasAppend;
        this.isAnonymous = isAnonymous;
        this.addTime = addTime;
        this.modTime = modTime;
        this.evaluationTime = evaluationTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRawId() {
        return rawId;
    }

    public void setRawId(Long rawId) {
        this.rawId = rawId;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public Integer getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(Integer recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    public Integer getDoctorAttitude() {
        return doctorAttitude;
    }

    public void setDoctorAttitude(Integer doctorAttitude) {
        this.doctorAttitude = doctorAttitude;
    }

    public Integer getTreatmentEffect() {
        return treatmentEffect;
    }

    public void setTreatmentEffect(Integer treatmentEffect) {
        this.treatmentEffect = treatmentEffect;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStrPicList() {
        return strPicList;
    }

    public void setStrPicList(String strPicList) {
        this.strPicList = strPicList;
    }

    public Boolean getHasAppend() {
        return hasAppend;
    }

    public void setHasAppend(Boolean hasAppend) {
        this.hasAppend = hasAppend;
    }

    public Boolean getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getModTime() {
        return modTime;
    }

    public void setModTime(Long modTime) {
        this.modTime = modTime;
    }

    public Long getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(Long evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    /**
     * Multiplies the stored seconds by 1000 for DateFormat, so addTime 60 becomes 60000 ms. The
     * pattern gives the date and a 24-hour time inside literal parentheses. A null addTime throws
     * NullPointerException when it is unboxed.
     */
    public CharSequence getAddTimeDisplay() {
    	return DateFormat.format("(yyyy-MM-dd kk:mm)", this.addTime.longValue() * 1000);
    }
}
