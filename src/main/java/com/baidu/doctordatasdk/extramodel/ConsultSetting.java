/*
 * Groups service settings: shared texts and an active link, text consult prices and flags, and tel
 * and video consult ids.
 */
package com.baidu.doctordatasdk.extramodel;

/**
 * 有关于开启问答、语音、视频咨询业务的配置项
 */
public class ConsultSetting {
    public ConsultSettingCommon common;

    public ConsultForTextPicPatientCard consult;

    public TelConsult telConsult;

    public VideoConsult videoConsult;

    public static class ConsultSettingCommon {

        public String desc;

        public String activeTitle;

        public String activeUrl;
    }

    /**
     * isOpenService and statusConsulting are int codes; prices are longs with no unit or range
     * checked here.
     */
    public static class ConsultForTextPicPatientCard {

        public int isOpenService;

        public long maxPrice;

        public long defaultPrice;

        public int statusConsulting;

        public String priceDesc;
    }

    public static class TelConsult {

        public String id;
    }

    public static class VideoConsult {

        public String id;
    }
}
