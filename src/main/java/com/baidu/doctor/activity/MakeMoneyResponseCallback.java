/*
 * Parses the money-making list response into MakeMoneyModel items and fills the activity's
 * adapter. When the parsed list is empty, it shows the empty layout instead. Success requires
 * status 0 and a non-empty "data" string; every other path calls onError(0, null), which shows a
 * generic data error toast.
 */
package com.baidu.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ItemMapper;
import com.baidu.doctor.basic.c.pagedlist.ListUtils;
import com.baidu.doctor.models.MakeMoneyModel;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class MakeMoneyResponseCallback implements ApiRequest.ResultCallback<JSONObject> {

    final MakeMoneyActivity activity;

    MakeMoneyResponseCallback(MakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (null != json) {
            // optInt returns 0 when "status" is missing, so a reply without a status field is
            // treated as success.
            int status = json.optInt("status");
            String statusInfo = json.optString("statusInfo");
            if (status == 0) {
                String dataJson = json.optString("data");
                if (!TextUtils.isEmpty(dataJson)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic ArrayList<MakeMoneyModel>
                    // type so Gson can build typed items.
                    Type listType = new TypeToken<ArrayList<MakeMoneyModel>>() {
                    }.getType();
                    // The parsed list replaces activity.models, which the item click listener
                    // reads by position.
                    activity.models = gson.fromJson(dataJson, listType);
                    // An empty list shows the empty layout but leaves the adapter's current items
                    // in place.
                    if (!ListUtils.isEmpty(activity.models)) {
                        activity.emptyLayout.setVisibility(View.GONE);
                        activity.adapter.updateItems(new ItemMapper(activity.models, activity.itemClassMap));
                    } else {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    onError(0, null);
                }
            } else {
                // Both branches make the same call, so a "nologin" statusInfo gives the same toast
                // as any other non-zero status.
                if (activity.getResources().getString(R.string.nologin).equals(statusInfo)) {
                    onError(0, null);
                } else {
                    onError(0, null);
                }

            }

        } else {
            onError(0, null);
        }

    }

    @Override
    public void onError(int code, Object data) {
        // Only code 1 with data shows the server's text. Every internal call passes code 0, so it
        // always gets the generic message.
        if (1 == code && data != null) {
            ToastUtil.getInstance().show(String.valueOf(data));
        } else {

            ToastUtil.getInstance().show("数据异常");
        }

    }

}
