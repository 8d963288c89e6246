/*
 * Converts a chat-list body into a ChatListModel using the shared Gson instance. The raw-parse
 * hook yields null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class ChatListParser implements ApiRequest.ResponseParser {
    final ChatListHandler handler;

    ChatListParser(ChatListHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object parseRaw(String bodyStr) {
        return nullResult(bodyStr);
    }

    @Override
    public Object parseData(String bodyStr) {
        return parseChatList(bodyStr);
    }

    public ChatListModel parseChatList(String bodyStr) {
        // Gson maps JSON fields to model fields by name. Malformed JSON makes Gson throw a
        // JsonSyntaxException.
        return GsonHolder.getGson().fromJson(bodyStr, ChatListModel.class);
    }

    public ChatListModel nullResult(String bodyStr) {
        return null;
    }
}
