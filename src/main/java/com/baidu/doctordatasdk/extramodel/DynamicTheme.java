package com.baidu.doctordatasdk.extramodel;

/**
 * A theme entry of the My page: title, icon and the page it opens.
 */
public class DynamicTheme {
    public String title;
    public String iconUrl;
    public String h5Url;
}
