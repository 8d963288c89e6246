package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * One page of evaluations and the total count.
 */
public class EvaluationResponse {
    private int total;
    private List<EvaluationResponseItem> list;

    public int getTotal() {
        return total;
    }

    public List<EvaluationResponseItem> getList() {
        return list;
    }
}
