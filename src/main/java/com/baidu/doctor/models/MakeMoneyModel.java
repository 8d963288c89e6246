package com.baidu.doctor.models;

/**
 * One entry of the "make money" list, parsed by Gson from the list response's data: a picture,
 * and the page opened when it is tapped.
 */
public class MakeMoneyModel {
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
