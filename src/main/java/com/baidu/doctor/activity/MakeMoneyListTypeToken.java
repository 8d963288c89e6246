/*
 * Captures the generic type ArrayList<MakeMoneyModel> for Gson and keeps the callback that created
 * it.
 */
package com.baidu.doctor.activity;

import com.baidu.doctor.models.MakeMoneyModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MakeMoneyListTypeToken extends TypeToken<ArrayList<MakeMoneyModel>> {
    final MakeMoneyResponseCallback callback;

    MakeMoneyListTypeToken(MakeMoneyResponseCallback makeMoneyResponseCallback) {
        this.callback = makeMoneyResponseCallback;
    }
}
