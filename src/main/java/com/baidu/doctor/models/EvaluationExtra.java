/*
 * Persists one follow-up entry on an evaluation, either a doctor reply (role 1) or a user addition
 * (role 2). It is tied to its evaluation only through evaluationId, which setEvaluation copies
 * from the parent's rawId and which Evaluation.getExtras queries on.
 */
package com.baidu.doctor.models;

import android.text.format.DateFormat;

import net.tsz.afinal.annotation.sqlite.Transient;

public class EvaluationExtra extends BaseModel {
    @Transient
    public static final int ROLE_DOCTOR = 1;
    @Transient
    public static final int ROLE_USER = 2;

    private int id;

    private long rawId;

    /**
     * Must equal the parent evaluation's rawId for Evaluation.getExtras and Evaluation.save to
     * find this row.
     */
    private long evaluationId;

    private int roleType;

    private String content;

    private long modTime;

    private long addTime;

    @Transient
    private Evaluation evaluation;

    public EvaluationExtra() {
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public long getRawId() {
        return rawId;
    }

    @Override
    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
        // The parent must be non-null, since its rawId is read right away; the value is copied, so
        // a later change to the parent's rawId is not reflected here.
        this.setEvaluationId(this.evaluation.getRawId());
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public long getModTime() {
        return modTime;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public CharSequence getModTimeDisplay() {
        // modTime is in seconds and is scaled to milliseconds for formatting.
        return DateFormat.format("yyyy-MM-dd kk:mm", modTime * 1000);
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
