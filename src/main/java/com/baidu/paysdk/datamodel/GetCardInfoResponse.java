/*
 * Response bean holding a card's details and its current channel; it counts as valid only when
 * both fields are set, and storing it does nothing.
 */
package com.baidu.paysdk.datamodel;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

import java.io.Serializable;

public class GetCardInfoResponse implements IBeanResponse, Serializable {

    private static final long serialVersionUID = -7267923736947733889L;

    /**
     * 返回card的基本信息
     */
    public CardInfo card_info;

    /**
     * 返回当前渠道信息
     */
    public ChannelInfo channel_info;

    @Override
    public boolean checkResponseValidity() {
        // A response missing either part fails the check.
        return card_info != null && channel_info != null;
    }

    /**
     * Persists nothing, so the data lives only on this object.
     */
    @Override
    public void storeResponse(Context ctx) {
    }

}
