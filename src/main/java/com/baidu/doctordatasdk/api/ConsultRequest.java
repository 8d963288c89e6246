/*
 * Issues consultation calls with handlers chosen per model type. Fetching records, deleting and
 * listing go out as GET requests, with the caller's map and the common signed parameters in the
 * query string; the doctor reply goes out as a POST form. Each method optionally tags the request
 * for cancelRequests, disables caching and queues it on the shared queue.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.extramodel.ChatListModel;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.baidu.doctordatasdk.extramodel.ConversationListModel;
import com.baidu.doctordatasdk.net.HeaderStringRequest;
import com.baidu.doctordatasdk.net.PostStringRequest;

import java.util.HashMap;

public class ConsultRequest extends ApiRequest {

    public void fetchConsultRecords(String tag,ResultCallback<ConversationListModel> callback){
        // An empty map is sent here, so the query carries only the common signed parameters.
        HashMap<String, String> map = new HashMap<>();
        HeaderStringRequest req = buildGetRequest(CONSULT_RECORDS_URL, map, new ConversationListHandler(this, callback));
        if (tag != null) {
            req.setTag(tag);
        }
        req.setShouldCache(false);
        addToQueue(req);
    }

    public void deleteConsult(String tag,HashMap<String, String> map,ResultCallback<CommonBoolReturnResult> callback){
        // The caller's map is changed in place by gaining the common fields and k, and deletion
        // parameters travel in the URL because this is a GET.
        HeaderStringRequest req = buildGetRequest(CONSULT_DEL_URL, map, new CommonBoolHandler(this, callback));
        if (tag != null) {
            req.setTag(tag);
        }
        req.setShouldCache(false);
        addToQueue(req);
    }

    public void fetchConsultList(String tag,HashMap<String, String> map,ResultCallback<ChatListModel> callback){

        HeaderStringRequest req = buildGetRequest(CONSULT_LIST_URL, map, new ChatListHandler(this, callback));
        if (tag != null) {
            req.setTag(tag);
        }
        req.setShouldCache(false);
        addToQueue(req);
    }
    public void replyConsult(String tag,HashMap<String, String> map,ResultCallback<CommonBoolReturnResult> callback){

        // The map must not be null here, because the POST path logs its entries before the common
        // parameters are added.
        PostStringRequest req = buildPostRequest(CONSULT_DOCTORREPLY_URL, map, new CommonBoolAltHandler(this, callback));
        if (tag != null) {
            req.setTag(tag);
        }
        req.setShouldCache(false);
        addToQueue(req);
    }

}
