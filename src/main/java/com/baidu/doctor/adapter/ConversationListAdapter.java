package com.baidu.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.ChatActivity;
import com.baidu.doctor.activity.ConversationListActivity;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.hi.sdk.utils.TimeUtil;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.ConsultRequest;
import com.baidu.doctordatasdk.extramodel.CommonBoolReturnResult;
import com.baidu.doctordatasdk.extramodel.ConversationListModel;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the conversation list. A tap opens the chat for that consult. A long press asks
 * whether to delete the consult on the server, and the row is dropped locally only once the server
 * confirms.
 */
public class ConversationListAdapter extends BaseAdapter {
    
    Context context;
    List<ConversationListModel.ConversationListData> conversations;

    public ConversationListAdapter(Context context, List<ConversationListModel.ConversationListData> conversations){
        this.context = context;
        this.conversations = conversations;
    }

    /**
     * A null list counts as empty, so the list shows no rows instead of throwing.
     */
    public int getCount(){
        if (conversations != null){
            return conversations.size();
        } else{
            return 0 ;
        }
    }

    public Object getItem(int position){
        return getConversation(position);
    }

    public ConversationListModel.ConversationListData getConversation(int position){
        // Positions at or past getCount() give null instead of throwing. With a null list, every
        // such position gives null.
        return position >= getCount() ? null : conversations.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    /**
     * Broadcasts a change to the unread total. Callers pass a negative delta to subtract: opening
     * a conversation with 5 unread sends -5. Nothing is sent when context is null.
     */
    final void sendUnreadBroadcast(int msgNum) {
        Intent intent = new Intent("com.baidu.doctor.chat.to.new");
        Bundle bundle = new Bundle();
        bundle.putString("chat_broadcast", "chat_un_read_msg");
        bundle.putInt("chat_un_read_msg_count", msgNum);
        intent.putExtras(bundle);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent){

        final Resources resources = context.getResources();

        // Final because the click listeners below capture it to hide the badge.
        final MsgHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chatting_conversation_list_item, null);
            holder = new MsgHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.conversation_item_root);
            holder.name = (TextView) convertView.findViewById(R.id.conversation_name);
            holder.gender = (TextView) convertView.findViewById(R.id.conversation_gender);
            holder.age = (TextView) convertView.findViewById(R.id.conversation_age);
            holder.tagLabel01 = (TextView) convertView.findViewById(R.id.tag_label01);
            holder.tagLabel02 = (TextView) convertView.findViewById(R.id.tag_label02);
            holder.tagLabel03 = (TextView) convertView.findViewById(R.id.tag_label03);
            holder.unReadNum = (TextView) convertView.findViewById(R.id.conversation_msg_num);
            holder.content = (TextView) convertView.findViewById(R.id.conversation_content);
            holder.time = (TextView) convertView.findViewById(R.id.conversation_time);
            // Storing the holder lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (MsgHolder) convertView.getTag();
        }

        final ConversationListModel.ConversationListData data = conversations.get(position);

        if (data != null) {
            holder.name.setText(data.name);
            holder.gender.setText(data.gender);
            // The localized suffix string is appended after the age number.
            holder.age.setText(data.age + resources.getString(R.string.im_age_suffix));
        } else {
            String name = context.getResources().getString(R.string.chat_un_know_patient);
            holder.name.setText(name);
            holder.gender.setText("");
            holder.age.setText("");
        }
        int unReadNun = Integer.valueOf(data.unReadCount);

        // Counts above 99 show a fixed label from resources instead of the number. Zero or less
        // hides the badge with INVISIBLE, so the row keeps its layout space.
        if (unReadNun > 0) {
            if (unReadNun > 99){
                holder.unReadNum.setText(resources.getString(R.string.im_message_num));
            } else {
                holder.unReadNum.setText(String.valueOf(unReadNun));
            }
            holder.unReadNum.setVisibility(View.VISIBLE);
        } else {
            holder.unReadNum.setVisibility(View.INVISIBLE);
        }

        holder.content.setText(data.lastReplyMsg);
        holder.time.setText(TimeUtil.getInstance().formatDate(Long.valueOf(data.lastReplyTime)));

        // Listeners are set again on every bind because a recycled row now shows a different item.
        // Each closure captures this position and its data.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                // Without a network only a toast is shown. The unread total and the badge stay as
                // they were.
                if (!com.common.util.Tools.isNetworkAvailable()) {
                    ToastUtil.getInstance().showRes(R.string.net_error);
                } else {
                    if(data.unReadCount > 0) {
                        // The unread count is subtracted from the broadcast total before the badge
                        // is hidden, so both stay in step.
                        sendUnreadBroadcast(0 - data.unReadCount);
                    }
                    holder.unReadNum.setVisibility(View.INVISIBLE);
                    String orderId = String.valueOf(data.orderId);
                    Intent intent = new Intent(context, ChatActivity.class);
                    // 203 serves as both the origin marker and the request code. The result
                    // returns to ConversationListActivity, so context must be that activity or the
                    // cast throws.
                    intent.putExtra("activity_from", 203);
                    intent.putExtra("CONVERSATION_ID", orderId);
                    intent.putExtra("TITLE", data.name);
                    intent.putExtra("PATIENT_ID", String.valueOf(data.patientId));
                    ((ConversationListActivity)context).startActivityForResult(intent, 203);
                    }
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final CommonConfirmDialog dialog = new CommonConfirmDialog(context);
                dialog.setTitle(resources.getString(R.string.im_delete_session_title));
                dialog.setContent(resources.getString(R.string.im_delete_session_content));
                dialog.setListener(new CommonConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            //删除
                            if (!com.common.util.Tools.isNetworkAvailable()) {
                                ToastUtil.getInstance().showRes(R.string.im_chat_name_error);
                            } else {
                                // The order id is read from the live list at the position captured
                                // when this row was bound.
                                final ConversationListModel.ConversationListData item = conversations.get(position);
                                final String orderId = String.valueOf(item.orderId);
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("orderId", orderId);
                                requestClient.deleteConsult("", params, new ApiRequest.ResultCallback<CommonBoolReturnResult>() {
                                    @Override
                                    public void onSuccess(CommonBoolReturnResult returnResult) {
                                        if (returnResult != null && returnResult.result) {
                                            // The item, not the position, is removed because the
                                            // list may have changed between the long press and the
                                            // response.
                                            if (conversations != null) {
                                                conversations.remove(item);
                                            }
                                            // Notify after the removal so the list redraws without
                                            // the deleted row.
                                            notifyDataSetChanged();
                                            ((ConversationListActivity)context).refreshConversationList();
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            ToastUtil.getInstance().showRes(R.string.message_detail_delete_success);
                                            StatsManager.getInstance().onEventWithSession(context, "im_delete_conversation");
                                        } else {
                                            ToastUtil.getInstance().showRes(R.string.message_detail_delete_fail);
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, Object data) {
                                        if (errCode == 1) { //API返回错误信息
                                            // Any error code dismisses the dialog, but text is
                                            // shown only for code 1 with non-null data.
                                            if (data != null) {
                                                ToastUtil.getInstance().show(data.toString());
                                            }
                                        }
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        } else {
                            //取消
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });



        return convertView;
    }

    static class MsgHolder {
        public LinearLayout rootLayout;
        public TextView name;
        public TextView gender;
        public TextView age;
        public TextView tagLabel01;
        public TextView tagLabel02;
        public TextView tagLabel03;
        public TextView unReadNum;
        public TextView content;
        public TextView time;
    }

    /**
     * A single request client is shared by every row's delete call.
     */
    ConsultRequest requestClient = new ConsultRequest();
}
