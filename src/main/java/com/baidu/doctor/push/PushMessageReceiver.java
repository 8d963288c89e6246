/*
 * Handles callbacks from the push SDK. A successful bind stores the returned channel id and user
 * id in DoctorApplication and reports the device to the server, and an unbind reports those stored
 * ids for removal. A pass-through message is parsed as JSON. When the app is not on top, its
 * title, description and custom_content type choose a status-bar notification and its target
 * screen. The custom_content is then turned into a reminder broadcast, and it may schedule a
 * doctor-status refresh that is delayed so close pushes merge. That refresh runs PushStatusTask,
 * then StatusRefreshCallback, then CertificationCallback. Tag callbacks only log their results.
 */
package com.baidu.doctor.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.EvaluationActivity;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.activity.PersonalWalletActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.utils.AppEnvUtil;
import com.baidu.doctor.utils.CertificationUtil;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctordatasdk.extramodel.MyInfoStatus;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收百度推送的回调：绑定/解绑、透传消息及tag操作。
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {

    /**
     * The push helper classes in this package also use this as their log tag.
     */
    static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * Filled by onBind for its bind request. Each broadcast gets a new receiver instance, so
     * onUnbind reads the ids onBind kept in DoctorApplication.
     */
    private String userId, channelId;
    /**
     * Set in onBind from the current login session. It keeps its earlier value when there is no
     * session manager or no session.
     */
    private SapiAccount account;

    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        Logger.debug(TAG, "push onBind()");
        // This string is logged at debug, and logged again at error level when the bind fails.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Logger.debug(TAG, responseString);

        // These fields are set before errorCode is checked. The cuid and the user token are only
        // stored after a successful bind.
        this.userId = userId;
        this.channelId = channelId;


        //保存百度推送返回的cuid  userToken 到本地保存
        if (errorCode == 0) {
            // The channel id is stored as the cuid and the user id as the user token. onUnbind
            // reads them back and passes them to bindPushDevice in the same order that the bind
            // call here uses: user id first, then channel id.
            DoctorApplication.getInstance().setCuid(channelId);
            DoctorApplication.getInstance().setUserToken(userId);
        }

        // The session is read whether or not the bind succeeded, so the tertiary token is set from
        // the logged-in uid even after a failed bind.
        if (SapiAccountManager.getInstance() != null) {
            account = SapiAccountManager.getInstance().getSession();
        }
        if (account != null) {
            PassportManager.getInstance().setTertiaryToken(account.uid);// 初始化 tertiaryToken
            Logger.debug(TAG, "onBind 设置 uid======passId ======" + account.uid);
        }

        // 绑定成功后通知服务端
        if (errorCode == 0) {
            //绑定：true 解绑：false
            PushBindManager.getInstance().bindPushDevice(true, this.userId, this.channelId, context.getResources()
                    .getText(R.string.server_bind_id_fail).toString());
        } else {
            // A failed bind is only logged. No retry is made, and the server is not told.
            Logger.error(TAG, responseString);
            Logger.error(TAG, "PushService Bind Fail!");
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        Logger.debug(TAG, "push onMessage()");

        // This combined string is built only for logging. It is not parsed.
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Logger.debug(TAG, messageString);
        // Messages that contain this marker are also written at error level, so they show up in
        // error logs.
        if (messageString.contains("push_test_123")) {
            Logger.error(TAG, messageString);
        }

        // A null or empty message is ignored. Malformed JSON is caught below, so that message
        // produces neither a notification nor a reminder.
        if (!TextUtils.isEmpty(message)) {
            JSONObject outData;
            try {
                outData = new JSONObject(message);

                // optString returns an empty string for a missing key, and parseNotification2 then
                // drops the notification.
                String title = outData.optString("title");
                String description = outData.optString("description");
                // Null when custom_content is missing or is not an object. Both helpers below
                // accept null.
                final JSONObject data = outData.optJSONObject("custom_content");

                //判断 如果为本app内页面 不弹通知
                if (!AppEnvUtil.isTopActivity(DoctorApplication.getInstance(), DoctorApplication.getInstance()
                        .getPackageName())) {
                    //后台
                    Logger.debug(TAG, "app is in backgroud  start parseNotification()");
                    // A notification is posted only when AppEnvUtil reports that this package is
                    // not on top. Otherwise the reminder broadcast below is the only visible
                    // effect.
                    parseNotification2(context, title, description, data);
                }
                // This runs whether or not a notification was posted. It can therefore trigger a
                // status refresh even while the app is in the background.
                parseReminder2(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 后台 解析通知
     *
     * @param title
     * @param description
     * @param data
     */
    private void parseNotification2(Context context, String title, String description, JSONObject data) {

        // A notification needs both a title and a description; if either is empty, nothing is
        // posted.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            Logger.debug(TAG, "parseNotification() error!  title=[" + title + "] description=[" + description + "]");
            return;
        }

        // These defaults apply when custom_content is missing. Type 0 fails
        // isValidNotificationType, so nothing is shown in that case.
        int type = 0;
        String id = "0";

        if (data != null) {
            type = data.optInt("type");
            // optInt gives 0 for a missing or non-numeric id. The id is held as a string only to
            // be parsed back with Integer.valueOf before showNotification is called.
            id = data.optInt("id") + "";
        } else {
            Logger.debug(TAG, "parseNotification() error! JSONObject data ==null");
        }

        Logger.debug(TAG, "NotificationType ==" + type);

        // This filter runs first, so a type that showNotification handles but that is not listed
        // here never reaches it from this path.
        if (isValidNotificationType(type)) {
            // 此时app在后台，提示状态栏消息
            showNotification(context, title, description, type, Integer.valueOf(id));
        }
    }

    /**
     * Types 3300, 3101, 3102, 3202, 3500 and 3800 are always accepted. Type 3801 is accepted only
     * while CertificationUtil reports the doctor as certificated, and 3600 is rejected. Example: a
     * push of type 3801 from a doctor who is not yet certificated is logged and dropped.
     */
    private boolean isValidNotificationType(int type) {
        boolean isExistType = false;
        if (type == 3300 || type == 3101 || type == 3102 || type == 3202 || type == 3500 || type == 3800
                || (CertificationUtil.getInstance().isCertificated() && type == 3801)) {
            isExistType = true;
        } else {
            isExistType = false;
            Logger.debug(TAG, "NotificationTyp error  type ==[" + type + "]");
        }

        return isExistType;
    }

    /**
     * Matches t1 or t2 in any letter case. The argument must not be null; the caller passes
     * optString output, which is never null, after checking that it is non-empty.
     */
    private boolean isMyInfoStatusName(String myInfoStatus) {
        if (myInfoStatus.equalsIgnoreCase("t1") || myInfoStatus.equalsIgnoreCase("t2")) {
            return true;
        }

        return false;
    }

    /**
     * Builds a NewInfoReminder from custom_content and broadcasts it. A refresh value of "1" also
     * schedules a doctor-status refresh. Null data does nothing at all.
     */
    private void parseReminder2(JSONObject data) {
        Logger.debug(TAG, "parseReminder(JSONObject data)==" + data);

        if (data != null) {
            // 处理服务端refresh字段
            String refreshFlag = data.optString("refresh");
            // Only the exact string "1" triggers a refresh. A missing key gives an empty string.
            if (refreshFlag.equals("1")) {
                //收到医生状态变更push
                Logger.error(TAG, "收到医生状态变更push");
                // Remove, then re-post: several refresh pushes within 1000 ms collapse into one
                // run. The last posted task of any receiver instance is removed first.
                DoctorApplication.getInstance().getMainHandler().removeCallbacks(pendingStatusRefreshTask);
                pendingStatusRefreshTask = statusRefreshTask;
                // Example: refresh pushes at 0 ms and 400 ms leave only the second task posted,
                // and it runs at about 1400 ms. A push after the task has run schedules a new one.
                DoctorApplication.getInstance().getMainHandler().postDelayed(statusRefreshTask, 1000);
            }

            // Each count below is set only when its key is present and not JSON null. Any other
            // count keeps the reminder's own default.
            NewInfoReminder mAllNewInfo = new NewInfoReminder();

            if (!data.isNull("appointment")) {
                mAllNewInfo.setAppointment(data.optInt("appointment"));
            }

            if (!data.isNull("notice")) {
                mAllNewInfo.setNotice(data.optInt("notice"));
            }

            if (!data.isNull("evaluation")) {
                mAllNewInfo.setEvaluation(data.optInt("evaluation"));
            }

            if (!data.isNull("patientIncrease")) {
                mAllNewInfo.setPatientIncrease(data.optInt("patientIncrease"));
            }

            // A status is attached only when name is t1 or t2. A missing status value becomes 0.
            String myInfoStatusString = data.optString("name");
            if (!TextUtils.isEmpty(myInfoStatusString) && isMyInfoStatusName(myInfoStatusString)) {
                MyInfoStatus myInfoStatus = new MyInfoStatus();
                myInfoStatus.setStatus(data.optInt("status"));
                myInfoStatus.setName(data.optString("name"));
                mAllNewInfo.setMyInfoStatus(myInfoStatus);
            }

            // Nothing is broadcast when the reminder carries no usable count and no status.
            if (isValidReminder2(mAllNewInfo)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("allNewInfo", mAllNewInfo);
                // lastPatientTime is stamped with the time this push was handled, in epoch
                // milliseconds.
                bundle.putLong("lastPatientTime", System.currentTimeMillis());
                // Sent as an app-wide broadcast with action com.baidu.doctor.newInfo. Receivers
                // read the allNewInfo and lastPatientTime extras.
                Intent filterIntent = new Intent("com.baidu.doctor.newInfo");
                filterIntent.putExtras(bundle);
                DoctorApplication.getInstance().sendBroadcast(filterIntent);
            }
        }
    }

    /**
     * A reminder is rejected only when all four counts are negative and no status is attached. A
     * single count of zero or more is enough. Example: appointment 0 with the other three counts
     * at -1 passes.
     */
    private boolean isValidReminder2(NewInfoReminder reminder) {
        Logger.debug(TAG, "isValidReminder() reminder = " + reminder);
        if (reminder == null || (reminder.getAppointment() < 0 && reminder.getEvaluation() < 0 && reminder.getNotice
                () < 0 && reminder.getPatientIncrease() < 0 && reminder.getMyInfoStatus() == null)) {
            Logger.debug(TAG, "reminder isValidReminder return false!! ");
            return false;
        }
        return true;
    }


    /**
     *
     * @param type
     * @param id 通知对应的id
     */
    private void showNotification(Context context, String title, String description, int type, int id) {

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This intent opens TabMainActivity. Types that break out of the switch only add extras to
        // it and share the notification built after the switch. Types 3800, 3202 and 3500 build
        // and post their own notification and return early.
        Intent intent = new Intent();

        intent.setClass(context, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 告诉TabMainActivity这是从推送通知启动的
        intent.putExtra("push_launch", 9999);

        // 3300 opens tab 3 with the id as a long rawId and status 1. 3801 opens tab 1. 3101 and
        // 3102 open tab 0 with status 0 and 1. 3600 and unlisted types post nothing.
        switch (type) {
            case 3300:
                intent.putExtra("type", 3300);
                intent.putExtra("rawId", (long) id);
                intent.putExtra("status", 1);
                intent.putExtra("tab", 3);
                break;
            // 跳转到钱包页面
            case 3800:
                // If wallet access is refused, no notification is posted for this type.
                if (CertificationUtil.getInstance().canAccessFunction(CertificationUtil.MyFunction.MyWallet, true)) {
                    Intent bbIntent = new Intent();
                    bbIntent.setClass(context, PersonalWalletActivity.class);
                    bbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The push id is the requestCode; this intent carries no extras, so sharing is harmless.
                    PendingIntent pi = PendingIntent.getActivity(context, id, bbIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DoctorApplication.getInstance()).setSmallIcon(R.drawable
                            .ic_launcher)
                            .setContentTitle(title).setContentText(description).setTicker(description).setDefaults
                                    (0x04 | 0x01).setAutoCancel(true).setLights(0xff0000ff, 0, 5000).setContentIntent
                            (pi);
                    try {
                        // notificationId is static and only increases, so each posted notification
                        // gets a new id and never replaces an earlier one. The log below reads it
                        // after the increment, so it shows the next id.
                        nm.notify(notificationId++, mBuilder.build());
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                    Logger.debug(TAG, "mNotifId ==" + notificationId);
                }
                return;
            case 3202:
                Intent addEvaluationIntent = new Intent();
                addEvaluationIntent.setClass(context, EvaluationActivity.class);
                addEvaluationIntent.putExtra("push_launch", 9999);
                addEvaluationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addEvaluationIntent.putExtra("tab", 4);

                // The push id is used as the requestCode with FLAG_UPDATE_CURRENT. Two evaluation
                // pushes with the same id therefore share one PendingIntent.
                PendingIntent evaluationIntent = PendingIntent.getActivity(context, id,
                        addEvaluationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(DoctorApplication
                        .getInstance()).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
                        .setContentText(description).setTicker(description).setDefaults(0x04 | 0x01).setAutoCancel(true)
                        .setLights(0xff0000ff, 0, 5000).setContentIntent(evaluationIntent);

                try {
                    nm.notify(notificationId++, builder.build());
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                }
                Logger.debug(TAG, "跳转到评价页面 mNotifId ==" + notificationId);
                return;
            // 跳转到出诊时间页面
            case 3500:
                Intent resentTime = new Intent();
                resentTime.setClass(context, MyWorkTimeActivity.class);
                resentTime.putExtra("push_launch", 9999);
                resentTime.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resentTime.putExtra("tab", 3);
                PendingIntent resentTimeIntent = PendingIntent.getActivity(context, id, resentTime, PendingIntent
                        .FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder resentTimeBuilder = new NotificationCompat.Builder(DoctorApplication
                        .getInstance()).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
                        .setContentText(description).setTicker(description).setDefaults(0x04 | 0x01).setAutoCancel(true)
                        .setLights(0xff0000ff, 0, 5000).setContentIntent(resentTimeIntent);

                try {
                    nm.notify(notificationId++, resentTimeBuilder.build());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Logger.debug(TAG, "mNotifId ==" + notificationId);

                return;
            case 3801:
                intent.putExtra("tab", 1);
                break;
            case 3600:
                // Type 3600 posts nothing here.
                return;
            case 3101:
                intent.putExtra("tab", 0);
                intent.putExtra("status", 0);
                break;
            case 3102:
                intent.putExtra("tab", 0);
                intent.putExtra("status", 1);
                break;
            default:
                Logger.debug(TAG, "type id not match the defined type type==[" + type + "]");
                return;
        }
        // PendingIntents with the same requestCode and the same target activity are shared, so
        // each notification here gets its own requestCode and keeps its own extras.
        PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder settings match the three branches above; only the content intent differs.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DoctorApplication.getInstance())
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(description)
                .setTicker(description).setDefaults(0x04 | 0x01).setAutoCancel(true).setLights(0xff0000ff, 0, 5000)
                .setContentIntent(pi);
        try {
            nm.notify(notificationId++, mBuilder.build());
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        Logger.debug(TAG, "mNotifId ==" + notificationId);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags   设置成功的tag
     * @param failTags     设置失败的tag
     * @param requestId    分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are only logged. Nothing is retried or stored.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.debug(TAG, responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags   成功删除的tag
     * @param failTags     删除失败的tag
     * @param requestId    分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Deletion results are only logged.
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.debug(TAG, responseString);

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Only the error code and the tags are logged; the requestId is left out.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Logger.debug(TAG, responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Logger.debug(TAG, "push onUnbind()");
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // The server is told to unbind whatever the errorCode is. It receives the ids that the
        // last successful bind stored in DoctorApplication, or whatever DoctorApplication holds if
        // no bind has succeeded.
        Logger.debug(TAG, responseString);
        // 通知服务端解绑
        //绑定：true 解绑：false
        PushBindManager.getInstance().bindPushDevice(false, DoctorApplication.getInstance().getUserToken(),
                DoctorApplication.getInstance().getCuid(), context.getResources().getText
                (R.string.server_unbind_id_fail).toString());

    }

    /**
     * 推送通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

    }

    /**
     * Runs only the reminder part of message handling on the given custom_content object. No
     * notification is shown, and a refresh value of "1" still schedules the delayed status
     * refresh.
     */
    public void handleReminder(JSONObject data) {
        parseReminder2(data);
    }

    /**
     * One task per receiver instance; the last posted one is kept in pendingStatusRefreshTask.
     */
    private Runnable statusRefreshTask = new PushStatusTask(this);
    /**
     * The status refresh task last posted by any receiver instance.
     */
    private static Runnable pendingStatusRefreshTask;
    /**
     * This counter is static and shared by all receiver instances. It starts at 0, and each posted
     * notification takes its current value and then increments it.
     */
    private static int notificationId = 0;
}
