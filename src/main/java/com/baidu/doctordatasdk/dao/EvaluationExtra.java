/*
 * Holds one EvaluationExtra row as a plain serializable value object with seven nullable fields,
 * filled field by field or through the seven-argument constructor. That constructor takes its
 * parameters in the column order EvaluationExtraDao reads them. Times are whole seconds, as
 * getAddTimeDisplay shows by scaling them to milliseconds before formatting.
 */
package com.baidu.doctordatasdk.dao;

import android.text.format.DateFormat;

import java.io.Serializable;

/**
 * A reply to an evaluation: roleType 1 is the doctor's reply, 2 the patient's follow-up.
 * evaluationId holds the rawId of the Evaluation.
 */
public class EvaluationExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Local primary key; null until the row is inserted, when
     * EvaluationExtraDao.updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    private Long rawId;
    private Long evaluationId;
    private Integer roleType;
    private String content;
    private Long modTime;
    private Long addTime;

    public EvaluationExtra() {
    }

    public EvaluationExtra(Long id) {
        this.id = id;
    }

    public EvaluationExtra(Long id, Long rawId, Long evaluationId, Integer roleType, String content, Long modTime, Long addTime) {
        this.id = id;
        this.rawId = rawId;
        this.evaluationId = evaluationId;
        this.roleType = roleType;
        this.content = content;
        this.modTime = modTime;
        this.addTime = addTime;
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

    public Long getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(Long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getModTime() {
        return modTime;
    }

    public void setModTime(Long modTime) {
        this.modTime = modTime;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public CharSequence getAddTimeDisplay() {
        // Needs addTime to be set: a null addTime throws NullPointerException when unboxed.
        // Seconds become milliseconds, so an addTime of 1000 is formatted as the instant 1000000
        // ms after the epoch, in local time, with the hour on a 24-hour clock.
        return DateFormat.format("yyyy-MM-dd kk:mm", this.addTime.longValue() * 1000);
    }
}
