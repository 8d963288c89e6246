/*
 * Serializable record for one share target: public fields hold a title resource, an icon resource
 * and a type, which the TYPE_ constants number 0 through 5.
 */
package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;

public class ShareModel implements Serializable {

    private static final long serialVersionUID = 7815653551127637655L;

    public static final int TYPE_WECHAT_FRIEND = 0;
    public static final int TYPE_WECHAT_TIMELINE = 1;
    public static final int TYPE_QQ_FRIEND = 2;
    public static final int TYPE_QQ_ZONE = 3;
    public static final int TYPE_SINA = 4;
    public static final int TYPE_SMS = 5;

    public int mTitleRes;

    public int mIconRes;

    public int mType;
}
