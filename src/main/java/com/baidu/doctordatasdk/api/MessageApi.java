/*
 * Shared client for the notice endpoints: reading one notice, marking it read, deleting it, paging
 * the notice list, fetching reminder counts and paging hot activities. Each method builds a
 * String-valued parameter map, pairs the request with a callback class that parses that reply
 * type, tags it when a tag is given, turns caching off and enqueues it; the two calls that change
 * a notice use POST and the rest use GET.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.extramodel.HotResponse;
import com.baidu.doctordatasdk.extramodel.MessageResponse;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

public class MessageApi extends ApiRequest
{
    private static volatile MessageApi instance = null;

    private MessageApi(){}

    public static MessageApi getInstance()
    {
        if(instance == null)
        {
            synchronized(MessageApi.class)
            {
                if(instance == null)
                {
                    instance = new MessageApi();
                }
            }
        }

        return instance;
    }

    /**
     * message must be non-null; its rawId is sent as "id", and the same Message object goes to
     * MessageDetailCallback so MessageParser fills it in place and returns it to the caller.
     */
    public void readMessage(String tag, Message message, ResultCallback<Message> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(message.getRawId()));
        // The type parameter is always "2" here, whatever the message's own type.
        params.put("type", "2");//强制为2

        HeaderStringRequest request = buildGetRequest(NOTICE_DETAIL_URL, params, new MessageDetailCallback(this, callback, message));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void markMessageRead(String tag, Message message, ResultCallback<Boolean> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(message.getRawId()));

        // POST with only the id; the reply is read as a Boolean by MessageFlagParser.
        PostStringRequest request = buildPostRequest(NOTICE_SETREAD_URL, params, new MessageFlagCallback(this, callback));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void deleteMessage(String tag, Message message, ResultCallback<Boolean> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(message.getRawId()));

        // Also a POST carrying only the id, but handled by MessageMarkCallback, so the outcome
        // arrives as that parser's Boolean.
        PostStringRequest request = buildPostRequest(NOTICE_DEL_URL, params, new MessageMarkCallback(this, callback));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void fetchMessages(String tag, int page, int pageSize, ResultCallback<MessageResponse> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        // page and pageSize go out as decimal strings, so page 2 with pageSize 20 sends "2" and
        // "20"; no range check is made.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        HeaderStringRequest request = buildGetRequest(NOTICE_GET_URL, params, new MessageListCallback(this, callback));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void fetchNewInfoReminder(String tag, ResultCallback<NewInfoReminder> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        // userType is always "1".
        params.put("userType", "1");

        HeaderStringRequest request = buildGetRequest(REMIND_FETCH_URL, params, new NewInfoCallback(this, callback));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        addToQueue(request);
    }

    public void fetchHotMessages(String tag, int page, int pageSize, ResultCallback<HotResponse> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        HeaderStringRequest request = buildGetRequest(HOTACTIVITY_LIST_URL, params, new HotCallback(this, callback));
        if(tag != null)
            request.setTag(tag);
        request.setShouldCache(false);
        addToQueue(request);
    }
}
