package com.baidu.doctordatasdk.extramodel;

/**
 * A banner or activity: title, image, link and kind (type), with its time window (start, end), add
 * time and how often a float may be shown again (showGapTime).
 */
public class BannerActivityData {
    public long id;
    public int type;
    public String title;
    public String imageUrl;
    public String link;
    public long start;
    public long end;
    public long addTime;
    public long showGapTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getShowGapTime() {
        return showGapTime;
    }
}
