package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

/**
 * One picture: the big image and its thumbnail (small image) URL.
 */
public class PictureItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bigImg;
    private String smallImg;

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }
}
