package com.baidu.doctor.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 出诊引导项：认证通过但尚未设置预约时，CertificationUtil 记下医生还需完成的设置步骤
 * （0 出诊时间、1 擅长病种、2 号源上限），按加入顺序保存。
 */
public class ClinicGuideUtil {

    private static ClinicGuideUtil instance = null;
    private List<Integer> items = new ArrayList<>();

    public static synchronized ClinicGuideUtil getInstance() {
        if (instance == null) {
            instance = new ClinicGuideUtil();
        }
        return instance;
    }

    public void addItem(int item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    /** The steps still to do, in the order added; CompleteAuthFlow walks them. */
    public List<Integer> getSteps() {
        return items;
    }
}
