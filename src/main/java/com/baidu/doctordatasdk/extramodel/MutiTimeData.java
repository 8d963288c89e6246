/*
 * Holds four strings, treatTime, mark, treatInterval and relationId, each public and also behind a
 * getter and setter.
 */
package com.baidu.doctordatasdk.extramodel;

public class MutiTimeData {

    public String treatTime; // 服务时间

    public String mark;

    /**
     * Kept as a string; no format or unit is parsed or checked here.
     */
    public String treatInterval;

    public String relationId;

    /**
     * The accessors and direct field writes reach the same field, so either path changes the
     * value.
     */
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
