/*
 * Backs a chat message list: it holds messages in display order, maps each one by sender role and
 * message type to one of eight row kinds, and builds or rebinds the matching chat item view. Older
 * batches go in at the front through prependMessages and new messages at the end through
 * appendMessage. Neither method calls notifyDataSetChanged, so the caller does that after changing
 * the list. Each row is bound with its position, the previous message's addTime, and either the
 * patient name or the doctor's head thumbnail. Analysis rows with a link get an
 * AnalyseClickListener that opens it.
 */
package com.baidu.doctor.hi.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.views.chat.ChatDoctorCardView;
import com.baidu.doctor.views.chat.ChatDoctorImageView;
import com.baidu.doctor.views.chat.ChatDoctorTextView;
import com.baidu.doctor.views.chat.ChatPatientAnalyseView;
import com.baidu.doctor.views.chat.ChatPatientCardView;
import com.baidu.doctor.views.chat.ChatPatientImageView;
import com.baidu.doctor.views.chat.ChatPatientTextView;
import com.baidu.doctor.views.chat.ChatSystemView;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.extramodel.ChatListModel;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    /**
     * Index 0 is the top row; getMessages returns this same list object, so edits made through it
     * change what the adapter shows.
     */
    private List<ChatListModel.ChatData> messages;
    private String patientName;
    /**
     * Stays null if the application has no profile info at construction time, and is then passed
     * to doctor rows as null.
     */
    private String doctorHeadThumbnail;
    /**
     * Null until setItemClickListener is called; it is handed only to doctor rows and patient card
     * rows.
     */
    private ItemClickListener itemClickListener;
    /**
     * Package-visible so AnalyseClickListener can start an Activity from it and load the title
     * string.
     */
    Context context;

    public ChatListAdapter(Context context, String patientName) {
        this.context = context;
        String defaultName = context.getResources()
                .getString(R.string.chat_patient_default_name);
        // A null or empty name falls back to the default patient name resource.
        this.patientName = TextUtils.isEmpty(patientName) ? defaultName : patientName;
        MyInfoResponse myInfo = DoctorApplication.getInstance()
                .getMyInfo();
        if (myInfo != null) {
            this.doctorHeadThumbnail = myInfo.getHeadThumbnail();
        }
        this.messages = new ArrayList<ChatListModel.ChatData>();
    }

    public List<ChatListModel.ChatData> getMessages() {
        return messages;
    }

    public void prependMessages(List<ChatListModel.ChatData> messages) {
        // Inserts the whole batch ahead of the existing rows and keeps the batch's own order:
        // prepending [c, d] to [e] gives [c, d, e].
        this.messages.addAll(0, messages);
    }

    public void appendMessage(ChatListModel.ChatData message) {
        this.messages.add(message);
    }

    @Override
    public int getCount() {
        // The list is created in the constructor and not replaced here, so in practice this yields
        // 0 only for an empty list.
        if (messages == null || messages.isEmpty()) {
            return 0;
        }

        return messages.size();
    }

    @Override
    public ChatListModel.ChatData getItem(int position) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }

        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //chatType
    static final int DOCTOR_TEXT = 0;
    /**
     * Row kinds returned by getItemViewType; SYSTEM is 6 and PATIENT_ANALYSE 7, so every value
     * lies in 0..7.
     */
    static final int DOCTOR_IMAGE = 1;
    static final int DOCTOR_CARD = 2;
    static final int PATIENT_TEXT = 3;
    static final int PATIENT_IMAGE = 4;
    static final int PATIENT_CARD = 5;
    static final int PATIENT_ANALYSE = 7;
    static final int SYSTEM = 6;

    @Override
    public int getItemViewType(int position) {
        // An empty list reports SYSTEM instead of calling get on it.
        if (messages == null || messages.isEmpty()) {
            return SYSTEM;
        }

        ChatListModel.ChatData chatData = messages.get(position);
        if (chatData != null) {
            int type = chatData.type; // 消息类型
            int roleType = chatData.roleType; // 1-用户, 2-医生

            // Type 1 is text, 2 image and 1001 card for either role; 1006 maps to an analysis row
            // only for the patient role, so a doctor message of type 1006, or any unknown type or
            // role, ends up as SYSTEM.
            if (roleType == 2) {
                if (type == 1) {
                    return DOCTOR_TEXT;
                } else if (type == 2) {
                    return DOCTOR_IMAGE;
                } else if (type == 1001) {
                    return DOCTOR_CARD;
                }
            } else if (roleType == 1) {
                if (type == 1) {
                    return PATIENT_TEXT;
                } else if (type == 2) {
                    return PATIENT_IMAGE;
                } else if (type == 1001) {
                    return PATIENT_CARD;
                } else if (type == 1006){
                    //体检分析
                    return PATIENT_ANALYSE;
                }
            }
            return SYSTEM;
        }

        return SYSTEM;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every view type to lie in 0..count-1, and PATIENT_ANALYSE is the largest
        // constant, so this returns 8.
        return PATIENT_ANALYSE + 1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        long firstTime = 0L; // 前一条消息时间
        // Position 0 passes 0; from position 1 on this is the preceding message's addTime. A
        // non-numeric addTime throws NumberFormatException.
        if (position > 0) {
            firstTime = Long.valueOf(messages.get(position - 1).addTime);
        }
        ChatListModel.ChatData chatData = messages.get(position);

        // Each case either builds a new view with its holder stored in the tag, or rebinds a
        // recycled one. ListView only recycles views of the same view type, so the holder
        // instanceof check finds the recycled view's own holder.
        switch (getItemViewType(position)) {
            case DOCTOR_TEXT:
                if (convertView == null) {
                    ChatDoctorTextView itemView = new ChatDoctorTextView(this.context);
                    DoctorTextHolder holder = new DoctorTextHolder();
                    holder.itemView = itemView;
                    holder.itemView.setItem(chatData, doctorHeadThumbnail, position,
                            firstTime, itemClickListener);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof DoctorTextHolder) {
                    DoctorTextHolder holder = (DoctorTextHolder) convertView.getTag();
                    holder.itemView.setItem(chatData, doctorHeadThumbnail, position,
                            firstTime, itemClickListener);
                }
                break;
            case DOCTOR_IMAGE:
                if (convertView == null) {
                    ChatDoctorImageView itemView = new ChatDoctorImageView(this.context);
                    DoctorImageHolder holder = new DoctorImageHolder();
                    holder.itemView = itemView;
                    holder.itemView.setItem(chatData, doctorHeadThumbnail, position, firstTime,
                            itemClickListener);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof DoctorImageHolder) {
                    DoctorImageHolder holder = (DoctorImageHolder) convertView.getTag();
                    holder.itemView.setItem(chatData, doctorHeadThumbnail, position, firstTime,
                            itemClickListener);
                }
                break;
            case DOCTOR_CARD:
                if (convertView == null) {
                    ChatDoctorCardView itemView = new ChatDoctorCardView(this.context);
                    DoctorCardHolder holder = new DoctorCardHolder();
                    holder.itemView = itemView;
                    holder.itemView.setItem(chatData, doctorHeadThumbnail, position, firstTime,
                            itemClickListener);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof DoctorCardHolder) {
                    DoctorCardHolder holder = (DoctorCardHolder) convertView.getTag();
                    holder.itemView.setItem(chatData, doctorHeadThumbnail, position, firstTime,
                            itemClickListener);
                }
                break;
            // Patient text, image and analysis rows are bound without the item click listener.
            case PATIENT_TEXT:
                if (convertView == null) {
                    ChatPatientTextView itemView = new ChatPatientTextView(this.context);
                    PatientTextHolder holder = new PatientTextHolder();
                    holder.itemView = itemView;
                    holder.itemView.setItem(chatData, patientName, position, firstTime);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof PatientTextHolder) {
                    PatientTextHolder holder = (PatientTextHolder) convertView.getTag();
                    holder.itemView.setItem(chatData, patientName, position, firstTime);
                }
                break;
            case PATIENT_IMAGE:
                if (convertView == null) {
                    ChatPatientImageView itemView = new ChatPatientImageView(this.context);
                    PatientImageHolder holder = new PatientImageHolder();
                    holder.itemView = itemView;
                    holder.itemView.setItem(chatData, patientName, position, firstTime);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof PatientImageHolder) {
                    PatientImageHolder holder = (PatientImageHolder) convertView.getTag();
                    holder.itemView.setItem(chatData, patientName, position, firstTime);
                }
                break;
            case PATIENT_CARD:
                if (convertView == null) {
                    ChatPatientCardView itemView = new ChatPatientCardView(this.context);
                    PatientCardHolder holder = new PatientCardHolder();
                    holder.itemView = itemView;
                    holder.itemView.setItem(chatData, patientName, position, firstTime,
                            itemClickListener);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof PatientCardHolder) {
                    PatientCardHolder holder = (PatientCardHolder) convertView.getTag();
                    holder.itemView.setItem(chatData, patientName, position, firstTime,
                            itemClickListener);
                }
                break;
            // Analysis rows keep no holder: the view itself is cast and rebound on every call.
            case PATIENT_ANALYSE: {
                if(convertView == null){
                    convertView = new ChatPatientAnalyseView(this.context);
                }

                ChatPatientAnalyseView itemView = (ChatPatientAnalyseView) convertView;
                itemView.setItem(chatData, patientName, position, firstTime);
                // The click listener is set or cleared on every bind, so a recycled view does not
                // keep the previous message's link. A message without a link leaves the analysis
                // view with no click handler.
                if(chatData != null && chatData.analyseInfo != null
                        && !TextUtils.isEmpty(chatData.analyseInfo.link)){
                    itemView.analyseView.setOnClickListener(new AnalyseClickListener(this, chatData.analyseInfo));
                } else {
                    itemView.analyseView.setOnClickListener(null);
                }
                break;
            }
            default:
                // System
                if (convertView == null) {
                    ChatSystemView itemView = new ChatSystemView(this.context);
                    SystemHolder holder = new SystemHolder();
                    holder.itemView = itemView;
                    itemView.setItem(chatData);
                    itemView.setTag(holder);
                    convertView = itemView;
                } else if (convertView.getTag() instanceof SystemHolder) {
                    SystemHolder holder = (SystemHolder) convertView.getTag();
                    holder.itemView.setItem(chatData);
                }
                break;
        }

        return convertView;
    }

    /**
     * Only rows bound after this call receive the new listener, since it is handed over inside
     * setItem.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Handed to doctor rows and patient card rows through their setItem calls.
     */
    public interface ItemClickListener {
        /**
         * 点击消息条目
         *
         * @param view     当前视图
         * @param chatData 消息数据
         */
        public void onItemClick(View view, ChatListModel.ChatData chatData);
    }

    /**
     * One holder class per row kind lets the instanceof check in getView tell the kind of a
     * recycled view.
     */
    static class DoctorTextHolder {
        public ChatDoctorTextView itemView;
    }

    static class DoctorImageHolder {
        public ChatDoctorImageView itemView;
    }

    static class DoctorCardHolder {
        public ChatDoctorCardView itemView;
    }

    static class PatientTextHolder {
        public ChatPatientTextView itemView;
    }

    static class PatientImageHolder {
        public ChatPatientImageView itemView;
    }

    static class PatientCardHolder {
        public ChatPatientCardView itemView;
    }


    static class SystemHolder {
        public ChatSystemView itemView;
    }
}
