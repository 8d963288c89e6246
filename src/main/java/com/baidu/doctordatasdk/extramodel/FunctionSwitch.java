package com.baidu.doctordatasdk.extramodel;

/**
 * A feature switch: isShow 1 shows the feature, 0 hides it.
 */
public class FunctionSwitch {
    public int isShow;
}
