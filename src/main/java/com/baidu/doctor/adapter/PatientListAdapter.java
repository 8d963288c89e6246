/*
 * Binds a list of patient entries to rows that work in one of two modes fixed at construction: a
 * normal mode and a select mode. In normal mode, a tap opens a chat with the patient, first
 * marking an unread relation as read on the server when the row shows a badge, and a long press
 * asks for confirmation before a server call. In select mode, taps toggle patient ids in a shared
 * selection list capped at twenty, and the hosting activity's submit button is enabled only while
 * the list is non-empty. The id lists outlive row recycling, so every rebind restores the badge
 * and selection state from them.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.ChatActivity;
import com.baidu.doctor.activity.PatientSelectListActivity;
import com.baidu.doctor.activity.TabPatientActivity;
import com.baidu.doctor.dialog.CommonConfirmDialog;
import com.baidu.doctor.dialog.CommonTipDialog;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.PatientGroupApi;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are rebuilt through the view-holder pattern, so every row-specific visibility and image is
 * set explicitly on each bind, because a recycled view still carries the previous row's state.
 */
public class PatientListAdapter extends BaseAdapter {

    /**
     * Also used for casts to the hosting activity, so it must be the activity that matches the
     * mode, or those casts throw ClassCastException.
     */
    Context context;
    /**
     * Held as passed rather than copied, so changes the caller makes to the list appear after the
     * next notify or redraw.
     */
    private List<PatientCell> cells;
    /**
     * Chosen once in the constructor and read on every bind and click, so a single adapter never
     * switches modes.
     */
    private boolean isNormalMode;
    /**
     * Shared field reassigned on each getView call; listeners capture the row's final cell, not
     * this field, so later binds do not change earlier rows' handlers.
     */
    private ItemHolder holder = null;
    /**
     * Patient ids chosen in select mode, in tap order, with no duplicates because a tap either
     * removes an id or adds one that is absent.
     */
    List<Long> selectedIds = new ArrayList<Long>();
    /**
     * Ids whose badge was cleared on the server in this adapter's lifetime; a rebind hides their
     * badge even if the cell still reports the relation as unread.
     */
    List<Long> viewedIds = new ArrayList<Long>();
    private final int maxSelectCount = 20;

    public PatientListAdapter(Context context, final List<PatientCell> cells,
            boolean isNormalMode) {
        this.context = context;
        this.cells = cells;
        this.isNormalMode = isNormalMode;
    }

    /**
     * Returns the live list, not a copy, so the caller sees ids added later.
     */
    public List<Long> getViewedIds() {
        return viewedIds;
    }

    /**
     * Builds a comma-separated string in selection order, for example [3, 7, 12] gives "3,7,12".
     * The comma is skipped after the last index, and an empty selection returns "".
     */
    public String joinSelectedIds() {
        String joinString = "";

        if (selectedIds.size() < 1) {
            return joinString;
        }

        final int size = selectedIds.size() - 1;
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == size) {
                joinString += String.valueOf(selectedIds.get(i));
            } else {
                joinString += (String.valueOf(selectedIds.get(i)) + ",");
            }
        }
        return joinString;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.patient_list_item, null);
            holder = new ItemHolder();
            holder.patientSelectedView = (ImageView)view.findViewById(R.id.patient_selected);
            holder.patientItemLayout = (RelativeLayout)view.findViewById(R.id.patient_item_layout);
            holder.patientName = (TextView)view.findViewById(R.id.patient_name);
            holder.patientGender = (ImageView)view.findViewById(R.id.patient_gender);
            holder.patientAge = (TextView)view.findViewById(R.id.patient_age);
            holder.patientNew = (ImageView)view.findViewById(R.id.patient_new);
            holder.patientAddTime = (TextView)view.findViewById(R.id.patient_add_time);
            holder.patientInfoChange = (TextView)view.findViewById(R.id.patient_info_change);
            holder.patientSymptom = (TextView) view.findViewById(R.id.patient_symptom);
            holder.patientArrow = (ImageView)view.findViewById(R.id.patient_arrow);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // A null cell leaves the row with whatever content the recycled view last held and
        // attaches no listeners.
        final PatientCell cell = cells.get(position);
        if (cell != null) {
            if (isNormalMode) {
                holder.patientSelectedView.setVisibility(View.GONE);
                holder.patientArrow.setVisibility(View.VISIBLE);

                // Relation read flag 0 shows the badge; treatment flag 1 shows the info-change
                // label; any other value hides each.
                if (cell.getRelationHasRead() == 0) {
                    holder.patientNew.setVisibility(View.VISIBLE);
                } else {
                    holder.patientNew.setVisibility(View.GONE);
                }

                if (cell.getTreatmentHasNew() == 1) {
                    holder.patientInfoChange.setVisibility(View.VISIBLE);
                } else {
                    holder.patientInfoChange.setVisibility(View.GONE);
                }

                // already opened in this session, so no longer shown as new
                if (viewedIds.contains(cell.getPatientId())) {
                    holder.patientNew.setVisibility(View.GONE);
                }

            } else {
                // Select mode hides the arrow, badge and change label and draws the checkbox from
                // selectedIds, so a recycled row never shows another patient's selection.
                if (selectedIds.contains(cell.getPatientId())) {
                    holder.patientSelectedView.setBackgroundResource(R.drawable.patient_selected);
                } else {
                    holder.patientSelectedView.setBackgroundResource(R.drawable.patient_unselected);
                }

                holder.patientSelectedView.setVisibility(View.VISIBLE);
                holder.patientArrow.setVisibility(View.GONE);
                holder.patientNew.setVisibility(View.GONE);
                holder.patientInfoChange.setVisibility(View.GONE);
            }

            holder.patientName.setText(cell.getName());

            // Only gender 1 gets the male icon; any other value, including unknown ones, gets the
            // female icon.
            if (cell.getGender() == 1) {
                holder.patientGender.setBackgroundResource(R.drawable.icon_male);
            } else {
                holder.patientGender.setBackgroundResource(R.drawable.icon_female);
            }

            // The age is shown with a fixed suffix character added.
            holder.patientAge.setText(cell.getAge() + "\u5c81");
            holder.patientAddTime.setText(Tools.formatTime("yyyy-MM-dd", cell.getRelationAddTime()));

            // A disease that is null, empty or only whitespace clears the text and shows the
            // empty-symptom hint.
            if (cell.getTreatmentDisease() != null
                    && !cell.getTreatmentDisease().trim().equals("")) {
                holder.patientSymptom.setText(cell.getTreatmentDisease());
            } else {
                holder.patientSymptom.setText("");
                holder.patientSymptom.setHint(R.string.symptom_empty_tip);
            }

            if (isNormalMode) {
                holder.patientItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no network, the click stops at a toast and the chat is not opened.
                        if (!Tools.isNetworkAvailable()) {
                            ToastUtil.getInstance().showRes(R.string.net_error);
                            return;
                        }

                        if (cell == null) {
                            ToastUtil.getInstance().showRes(R.string.load_fail);
                            return;
                        }

                        // the fifth child of the item layout is the "new" badge
                        ImageView viewNew = (ImageView) ((ViewGroup) v).getChildAt(4);
                        // The badge's visibility decides whether the read-mark request runs before
                        // the chat opens.
                        if (viewNew.getVisibility() == View.VISIBLE) {
                            handleItemClick(cell, viewNew);
                        } else {
                            handleItemClick(cell, null);
                        }
                    }
                });

                holder.patientItemLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        final CommonConfirmDialog dialog = new CommonConfirmDialog(context);
                        dialog.setContent(context.getResources().getString(R.string.delete_patient_tip));

                        dialog.setListener(new CommonConfirmDialog.OnConfirmListener() {

                            @Override
                            public void onResult(boolean isCommit) {
                                // The network check runs before isCommit is read, so with no
                                // network even a cancelled dialog shows the network error toast.
                                if (!Tools.isNetworkAvailable()) {
                                    ToastUtil.getInstance().showRes(R.string.net_error);
                                    return;
                                }

                                if (isCommit) {
                                    StatsManager.getInstance().onEventWithSession(context, "patient_list_delete_item");
                                    deletePatient(cell.getPatientId());
                                }
                            }
                        });

                        dialog.show();
                        // Returning true consumes the long press, so the normal click listener
                        // does not also fire.
                        return true;
                    }
                });

            } else {
                holder.patientItemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Casting child 0 to ImageView requires the item layout's first child to
                        // be the selection image.
                        final ImageView viewSelect = (ImageView) ((ViewGroup) v).getChildAt(0);
                        long patientId = cell.getPatientId();
                        boolean isChecked = true;
                        if (selectedIds.contains(patientId)) {
                            viewSelect.setBackgroundResource(R.drawable.patient_unselected);
                            // The id is boxed so that List.remove(Object) runs; a plain long would
                            // widen to remove(int index) and delete by position instead.
                            selectedIds.remove(Long.valueOf(patientId));
                        } else {
                            // At twenty selected, a twenty-first tap only shows the limit dialog
                            // and returns, leaving the selection and the submit state unchanged.
                            if (selectedIds.size() >= maxSelectCount) {
                                final CommonTipDialog dialog = new CommonTipDialog(context);
                                dialog.setTipText(String.format(context.getResources().getString(R.string.exceed_max_patient),
                                        maxSelectCount));
                                dialog.setButtonText(context.getResources().getString(R.string.i_know));

                                dialog.setListener(new CommonTipDialog.OnTipClickListener() {

                                    @Override
                                    public void onClick() {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                                return;
                            }

                            viewSelect.setBackgroundResource(R.drawable.patient_selected);
                            selectedIds.add(patientId);
                        }

                        // The submit button follows the list size: enabled after any add, disabled
                        // when a removal empties the list.
                        if (selectedIds.size() <= 0) {
                            isChecked = false;
                        }
                        ((PatientSelectListActivity) context).setSubmitEnabled(isChecked);
                    }
                });
            }
        }

        return view;
    }

    private void deletePatient(final Long patientId) {
        // Success only calls stopRefresh on the host, which must be a TabPatientActivity.
        PatientGroupApi.cookieHeaders().checkPatientInGroup("",patientId, new ApiRequest.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isSuccess) {
                ((TabPatientActivity) context).stopRefresh();
            }

            @Override
            public void onError(int errorCode, Object error) {
                // When the network is gone by the time of the error, a generic delete-failure
                // toast is shown instead of the server message.
                if (!Tools.isNetworkAvailable()) {
                    ToastUtil.getInstance().showRes(R.string.delete_patient_fail);
                    return;
                }

                // Error code 1 with a payload shows the payload's text; any other code is not
                // reported to the user.
                if (errorCode == 1 && error != null) {
                    ToastUtil.getInstance().show(error.toString());
                }
            }

        });
    }

    /**
     * With a badge view, the chat opens only after the server confirms the read; on error a toast
     * is shown and no chat opens. With a null view, the chat opens at once.
     */
    final void handleItemClick(final PatientCell cell, final ImageView view) {

        if (cell == null) {
            ToastUtil.getInstance().showRes(R.string.load_fail);
            return;
        }

        // a visible "new" badge is first marked as read on the server
        if (view != null) {
            PatientGroupApi.cookieHeaders().checkRelation("", cell.getRelationId(), new ApiRequest.ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean isSuccess) {
                    // Hiding the badge and recording the id before opening the chat keeps it
                    // hidden when the list redraws on return.
                    view.setVisibility(View.GONE);
                    viewedIds.add(cell.getPatientId());

                    openChat(cell);
                }

                @Override
                public void onError(int errorCode, Object error) {
                    // Error code 1 with a payload shows the server text; other failures show the
                    // refresh-failure message.
                    if (errorCode == 1 && error != null) {
                        ToastUtil.getInstance().show(error.toString());
                    } else {
                        ToastUtil.getInstance().showRes(R.string.fresh_patient_fail);
                    }
                }

            });

            return;
        }

        openChat(cell);
    }

    private void openChat(PatientCell cell) {

        if (cell == null) {
            return;
        }

        // With no loaded doctor profile, the method returns without feedback and the chat is not
        // opened.
        MyInfoResponse info = DoctorApplication.getInstance().getMyInfo();
        if (info == null) {
            return;
        }

        final Intent chatIntent = new Intent(context, ChatActivity.class);
        // The patient's IM id names the conversation with the patient.
        String conversationId = cell.getIMID();
        chatIntent.putExtra("CONVERSATION_ID", conversationId);
        chatIntent.putExtra("TITLE", cell.getName());
        // The patient id is passed as a String, not a long.
        chatIntent.putExtra("PATIENT_ID", String.valueOf(cell.getPatientId()));
        context.startActivity(chatIntent);
    }

    /**
     * Caches the row's child views after the first inflate so that rebinding skips findViewById.
     */
    public static class ItemHolder {
        public TextView patientName;
        public ImageView patientGender;
        public TextView patientAge;
        public ImageView patientNew;
        public TextView patientAddTime;
        public TextView patientInfoChange;
        public TextView patientSymptom;
        public ImageView patientArrow;

        public ImageView patientSelectedView;
        public RelativeLayout patientItemLayout;
    }
}
