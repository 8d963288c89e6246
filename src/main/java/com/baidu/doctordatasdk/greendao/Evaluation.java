/*
 * Holds one evaluation record as a serializable object with one nullable field per stored value,
 * plus a helper that formats addTime for display. Every field is a boxed type, so null stands for
 * an absent value, the two Boolean flags included; strPicList is kept only as a raw string and is
 * not parsed here.
 */
package com.baidu.doctordatasdk.greendao;

import android.text.format.DateFormat;

import java.io.Serializable;

/**
 * 用于记录评价信息
 */
public class Evaluation implements Serializable {

    /**
     * Java serialization compares this value when reading an object back, so objects written by
     * one build load in another only if it matches.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key; null until it is set, for example after an insert.
     */
    private Long id;

    private Long rawId;

    private Long appointmentId;

    private String disease;

    private Integer recommendIndex;

    private Integer doctorAttitude;

    private Integer treatmentEffect;

    private String content;

    private String strPicList;

    /**
     * Boxed Boolean, so the flag has three states: true, false, and null when unset.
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
     * Takes every field in one call in a fixed order; many arguments share type Long or Integer,
     * so a caller passing them by position must keep this exact order, since a swap still
     * compiles.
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
     * Treats addTime as seconds and multiplies it by 1000 to get the milliseconds DateFormat
     * expects; a null addTime throws when unboxed. The parentheses in the pattern are not format
     * letters, so they are copied through and the text comes out wrapped in them: the date, then
     * the hour and minute.
     */
    public CharSequence getAddTimeDisplay() {
        return DateFormat.format("(yyyy-MM-dd kk:mm)", addTime * 1000);
    }
}
