package com.baidu.doctor.models;

import java.io.Serializable;

/**
 * A patient education article as the editor and the label screen handle it: type 0 is the
 * doctor's own article, -1 an authority article; labels is a JSON array text such as
 * ["高血压","饮食"]. An id of 0 or below means the article is not saved yet.
 */
public class EduArticle implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String content;
    private int type;
    private String labels;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
