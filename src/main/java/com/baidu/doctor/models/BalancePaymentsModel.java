package com.baidu.doctor.models;

import java.util.List;

/**
 * One page of the wallet's balance history, parsed by Gson from the response.
 */
public class BalancePaymentsModel {
    public List<BalanceDetailModel> data;

    /**
     * One movement of money. accountFlowType 0 is money out, 1 money in; transferAmount is in fen;
     * statueInfoColor picks the colour of statueInfo.
     */
    public static class BalanceDetailModel {
        public String title;
        public String dateTime;
        public String statueInfo;
        public int statueInfoColor;
        public int accountFlowType;
        public String transferAmount;
    }
}
