/*
 * Describes one chat thread: ChatList holds the orderId, the patient, lastMsgId and a list of
 * ChatData messages. Each ChatData carries type and roleType codes plus image, analysis and
 * patient-education parts as nested objects, each null until set.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

public class ChatListModel {

    public ChatList chatList;

    public static class PatientInfo {
        public long patientId;

        public String patientName;
    }

    public static class ImageInfo {
        public String bigImageUrl;

        public String smallImageUrl;
    }

    /**
     * Which nested part is filled is not checked here; any of imageInfo, analyseInfo and
     * patientEdu may be null.
     */
    public static class ChatData {
        public int type;// 问答消息类型

        public String content;

        public ImageInfo imageInfo;// 图片消息类型

        public long addTime;

        public int roleType;

        public AnalyseInfo analyseInfo;// 化验单信息

        public long messageId;

        public PatientEdu patientEdu;// 症状分析、医学科普分享
    }

    public static class ChatList {
        public long lastMsgId;

        public List<ChatData> data;

        public PatientInfo patientInfo;

        public long orderId;

    }

    public static class DoctorInfo {
        public String avatar;

        public long doctorId;

        public String doctorName;
    }

    public static class AnalyseInfo {

        public String link;// 分析报告预览页url

        public String title;
    }

    public static class PatientEdu {

        public String eduId; // 跳转到患者科普页时传递的数据

        public String eduUrl; // 跳转页url

        public String title;

        public String content;// 症状分析文章摘要，（此字段仅用于症状分析）
    }
}
