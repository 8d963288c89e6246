/*
 * Parses a data object holding countTime and a relations array into the response object of the
 * AppointInvalidListener it was given. It stores the count string and a list with one MutiTimeData
 * per entry, carrying relationId, treatTime, mark and treatInterval. Both parse methods return
 * null, so results travel through parent.response rather than ApiResponse data, and
 * parseResponseBody still reports 200.
 */
package com.baidu.doctordatasdk.api;

import com.baidu.doctordatasdk.api.ApiRequest.ResponseParser;
import com.baidu.doctordatasdk.extramodel.MutiTimeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MutiTimeDataParser implements ResponseParser<Long> {
    final AppointInvalidListener parent;

    MutiTimeDataParser(AppointInvalidListener parent) {
        this.parent = parent;
    }

    public Long parseRaw(String response) {
        return nullResult(response);
    }

    public Long parseData(String response) {
        return parseMutiTimeData(response);
    }

    public Long parseMutiTimeData(String response) {

        JSONObject jsons = null;
        try {
            jsons = new JSONObject(response);
            if (jsons != null) {
                parent.response.setCountTime(jsons.getString("countTime"));
                JSONArray ja = jsons.optJSONArray("relations");
                // A missing relations array gives zero iterations, and an empty list is stored. An
                // array of two objects yields a list of two.
                int times = ja == null ? 0 : ja.length();
                List<MutiTimeData> infolist = new ArrayList<MutiTimeData>();
                for (int i = 0; i < times; i++) {
                    MutiTimeData info = new MutiTimeData();
                    info.setRelationId(ja.getJSONObject(i).getString("relationId"));
                    info.setTreatTime(ja.getJSONObject(i).getString("treatTime"));
                    info.setMark(ja.getJSONObject(i).getString("mark"));
                    info.setTreatInterval(ja.getJSONObject(i).getString("treatInterval"));
                    infolist.add(info);
                }
                parent.response.setList(infolist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Long nullResult(String response) {
        return null;
    }

}
