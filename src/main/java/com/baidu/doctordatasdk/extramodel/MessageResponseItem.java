package com.baidu.doctordatasdk.extramodel;

import com.baidu.doctordatasdk.dao.Message;

/**
 * An entry of the message list.
 */
public class MessageResponseItem {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
