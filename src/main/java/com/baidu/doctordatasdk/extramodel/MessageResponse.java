package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * One page of system messages and the total count.
 */
public class MessageResponse {
    private int total;
    private List<MessageResponseItem> list;

    public int getTotal() {
        return total;
    }

    public List<MessageResponseItem> getList() {
        return list;
    }
}
