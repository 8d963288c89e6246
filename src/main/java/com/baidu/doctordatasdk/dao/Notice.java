/*
 * Serializable entity that NoticeDao maps to one row of the Notice table, field for field in
 * column order; it only holds values and has no behavior beyond getters and setters.
 */
package com.baidu.doctordatasdk.dao;

import java.io.Serializable;

/**
 * Local record of a notice message (type 3000): its server id, add time and read status.
 */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null before the first insert, which leaves the key column unbound; NoticeDao then stores the
     * new row id here.
     */
    private Long id;
    private long rawId;
    private long addTime;
    private Integer status;

    public Notice() {
    }

    public Notice(Long id) {
        this.id = id;
    }

    public Notice(Long id, long rawId, long addTime, Integer status) {
        this.id = id;
        this.rawId = rawId;
        this.addTime = addTime;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRawId() {
        return rawId;
    }

    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
