/*
 * Holds one work-experience row as a serializable bean that WorkExperienceItemDao fills through
 * the five-argument constructor or the setters. After an insert, the DAO writes the new row id
 * into the item. equals and hashCode both use all five fields, so items can be compared and hashed
 * by value.
 */
package com.baidu.doctordatasdk.dao;

import java.io.Serializable;
import java.util.Objects;

/**
 * One entry of the doctor's work experience: start and end as shown to the user, and what the work
 * was.
 */
public class WorkExperienceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is the primary key, null until the item has been inserted.
     */
    private Long id;
    private String passId;
    private String start;
    private String end;
    private String desc;

    public WorkExperienceItem() {
    }

    public WorkExperienceItem(Long id) {
        this.id = id;
    }

    public WorkExperienceItem(Long id, String passId, String start, String end, String desc) {
        this.id = id;
        this.passId = passId;
        this.start = start;
        this.end = end;
        this.desc = desc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** By value, so profiles holding the same entries compare equal. */
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. Subclasses of WorkExperienceItem are accepted too.
        if (!(o instanceof WorkExperienceItem)) {
            return false;
        }
        WorkExperienceItem other = (WorkExperienceItem) o;
        // id takes part in the comparison. An unsaved copy with a null id is therefore not equal
        // to a stored row that has the same passId, start, end and desc.
        return Objects.equals(id, other.id) && Objects.equals(passId, other.passId)
                && Objects.equals(start, other.start) && Objects.equals(end, other.end)
                && Objects.equals(desc, other.desc);
    }

    @Override
    public int hashCode() {
        // The hash uses the same five fields as equals, so equal items hash equally, which HashSet
        // and HashMap rely on.
        return Objects.hash(id, passId, start, end, desc);
    }
}
