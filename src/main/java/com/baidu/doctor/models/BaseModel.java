package com.baidu.doctor.models;

import com.baidu.doctor.DatabaseManager;

/**
 * Base for locally stored models. rawId is the key that delete, and therefore update, match on.
 */
public abstract class BaseModel {
    /**
     * @return the id
     */
    public abstract int getId();

    /**
     * @param id the id to set
     */
    public abstract void setId(int id);

    /**
     * @return the rawId
     */
    public abstract long getRawId();

    /**
     * @param rawId the rawId to set
     */
    public abstract void setRawId(long rawId);

    public boolean save() {
        return DatabaseManager.db.saveBindId(this);
    }

    /**
     * Replaces rather than edits. Every row of this class with the same rawId is deleted first,
     * then this object is saved again.
     */
    public boolean update() {
        this.delete();
        return this.save();
    }

    public void delete() {
        DatabaseManager.db.deleteByWhere(this.getClass(), String.format("rawId = '%d'", this.getRawId()));
    }
}
