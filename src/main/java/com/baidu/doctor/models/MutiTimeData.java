/*
 * Plain holder for one time entry, with four string fields: relationId, treatTime, mark and
 * treatInterval. The fields are public, so callers may read or write them directly as well as
 * through the matching getters and setters, which do no checks or conversion.
 */
package com.baidu.doctor.models;

public class MutiTimeData {

    /**
     * 自频次的relationId信息
     */
    public String relationId;

    /**
     * 就诊时间
     */
    public String treatTime;

    /**
     * 自定义标记
     */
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
