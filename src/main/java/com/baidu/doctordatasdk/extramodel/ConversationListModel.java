/*
 * One conversation list: an entry per patient with unread count, last reply and ids, plus one
 * isOpenService int for the whole list.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * 会话列表model
 */
public class ConversationListModel {

    public ConversationList conversationList;

    /**
     * All fields are public and default to zero or null until filled.
     */
    public static class ConversationListData {

        public int unReadCount;

        public String name;// 患者姓名

        public String gender;// 显示用性别（男/女/未知）

        public int age;// 年龄

        public long patientId; // 患者（头像）id

        public long orderId; // 订单id，（医生身份标识用）

        public long lastReplyTime; // 最后回复时间

        public String lastReplyMsg; // 最后回复内容

        public long doctorId;
    }

    public static class ConversationList {

        public List<ConversationListData> data;

        public int isOpenService;

    }
}
