/*
 * Converts a conversation-list body into a ConversationListModel with the shared Gson instance.
 * The raw-parse hook returns null.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.ConversationListModel;
import com.baidu.doctordatasdk.log.GsonHolder;

class ConversationListParser implements ApiRequest.ResponseParser {
    final ConversationListHandler handler;

    ConversationListParser(ConversationListHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object parseRaw(String bodyStr) {
        return nullResult(bodyStr);
    }

    @Override
    public Object parseData(String bodyStr) {
        return parseConversationList(bodyStr);
    }

    public ConversationListModel parseConversationList(String bodyStr) {
        // Gson maps fields by name and throws JsonSyntaxException on malformed JSON.
        return GsonHolder.getGson().fromJson(bodyStr, ConversationListModel.class);
    }

    /**
     * Ignores the body and returns null as the raw result.
     */
    public ConversationListModel nullResult(String bodyStr) {
        return null;
    }
}
