/*
 * Holds one Message row as a serializable value object. rawId and addTime are primitive longs, so
 * they are never null and stay 0 when the no-argument or id-only constructor is used; the other
 * fields may be null. The seven-argument constructor takes the fields in MessageDao's column
 * order. addTime counts seconds, which getAddTimeDisplay scales to milliseconds.
 */
package com.baidu.doctordatasdk.dao;

import android.text.format.DateFormat;

import java.io.Serializable;

/**
 * A system message as the server lists it; rawId is the server id and addTime is in seconds.
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private long rawId;
    private String title;
    private String content;
    private long addTime;
    private Integer type;
    private Integer status;

    public Message() {
    }

    public Message(Long id) {
        this.id = id;
    }

    public Message(Long id, long rawId, String title, String content, long addTime, Integer type, Integer status) {
        this.id = id;
        this.rawId = rawId;
        this.title = title;
        this.content = content;
        this.addTime = addTime;
        this.type = type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CharSequence getAddTimeDisplay() {
        // Multiplying by 1000 turns seconds into milliseconds, so 60 seconds becomes 60000 ms. An
        // unset addTime of 0 is formatted as the epoch, in local time.
        return DateFormat.format("yyyy-MM-dd kk:mm", this.addTime * 1000);
    }
}
