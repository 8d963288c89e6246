package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * One page of hot activities and their total count.
 */
public class HotResponse {
    private int totalCount;
    private List<BannerActivityData> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<BannerActivityData> getList() {
        return list;
    }
}
