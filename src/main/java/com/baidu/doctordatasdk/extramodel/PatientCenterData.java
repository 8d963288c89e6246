package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;
import java.util.List;

/**
 * An education item of the doctor's own library: type 0 is written text with pictures, type 1 an
 * imported page whose link is the content; title, content and pictures.
 */
public class PatientCenterData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int type;
    private String title;
    private String content;
    private List<PictureItem> picList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public List<PictureItem> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureItem> picList) {
        this.picList = picList;
    }

    /** The pictures as the server takes them: "big|small" per picture, joined by commas. */
    public String getImageUrlString() {
        StringBuilder sb = new StringBuilder();
        if (picList != null) {
            for (PictureItem item : picList) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item.getBigImg()).append('|').append(item.getSmallImg());
            }
        }
        return sb.toString();
    }
}
