package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * The outer configuration (/sam/common/outerconfig): its version and the settings the app reads
 * before sign-in, as public fields named like the JSON keys.
 */
public class OuterServerConfModel {
    public long configVersion;
    public ConfData confData;

    /**
     * The settings, one section per feature.
     */
    public static class ConfData {
        public Tips tips;
        public AppInfo appInfo;
        public SiledImages slideImages;
        public FunSwitch funSwitch;
        public InvitePatientIntroSwitch inviteYLH;
        public AppConfigModel.ImageCompressed imageCompressed;
        public LimitConfig limitConfig;
        public List<DynamicTheme> themeList;
        public DoctorOffline doctorOffline;
    }

    /**
     * Help tips of the screens.
     */
    public static class Tips {
        public ItemTips appointmentTips;
        public ItemTips evaluateTips;
        public ItemTips consultTips;
        public ItemTips AuthFirst;
        public ItemTips AuthSecond;
        public ItemTips AuthThird;
        public ItemTips Document;
    }

    /**
     * One tip: its text and the image or page it points to.
     */
    public static class ItemTips {
        public String hint;
        public String imageUrl;
    }

    /**
     * The service hotline and e-mail.
     */
    public static class AppInfo {
        public String hotLine;
        public String hotEmail;
    }

    /**
     * The intro slide images for each screen density.
     */
    public static class SiledImages {
        public List<String> hdpi;
        public List<String> xhdpi;
    }

    /**
     * Switches of the invite features.
     */
    public static class FunSwitch {
        public FunctionSwitch yly;
        public FunctionSwitch ylh;
    }

    /**
     * Limits; sendPatientEducationMax is a number given as text.
     */
    public static class LimitConfig {
        public String sendPatientEducationMax;
    }

    /**
     * What a deleted doctor is shown: the reason and the phone to call.
     */
    public static class DoctorOffline {
        public String info;
        public String feedbackTel;
    }
}
