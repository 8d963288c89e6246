/*
 * Receives callbacks from the push service and turns pass-through messages into notifications and
 * in-app broadcasts. onBind stores the binding ids in static fields and in the application object,
 * and on success reports them through PushBindManager; onUnbind later reports the unbind using
 * those same static ids. onMessage parses each message as JSON. When the app is not in the
 * foreground, it passes title, description and custom_content to parseNotification2, which filters
 * by type and lets showNotification post a system notification. After that it passes
 * custom_content to parseReminder2, which broadcasts the counters it finds.
 */
package com.baidu.doctor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.EvaluationActivity;
import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.utils.AppConfig;
import com.baidu.doctor.utils.AppUtils;
import com.baidu.doctor.utils.PushBindManager;
import com.baidu.doctor.utils.UserManager;
import com.baidu.doctordatasdk.extramodel.MyInfoStatus;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorPushMessageReceiver extends PushMessageReceiver {

    /**
     * TAG to Log
     */
    private static final String TAG = DoctorPushMessageReceiver.class.getSimpleName();

    /**
     * Notification id, and for types 3000, 3300, 3101 and 3102 also the PendingIntent request
     * code. showNotification increments it after each notify, so successive notifications get 0,
     * 1, 2 and so on and do not replace one another. Because it is static, the count lasts for the
     * whole process and is shared by every receiver instance.
     */
    private static int notifId = 0;

    /**
     * Set by onBind and read back by onUnbind. Static, so both hold whatever the last onBind in
     * this process received, whichever receiver instance handled it.
     */
    private static String channelId;
    private static String userId;

    /**
     * The ids are stored before errorCode is checked, so even a failed bind overwrites the static
     * fields and the application's ids. Only errorCode 0 triggers syncBindState(true, ...), which
     * is handed the text of the server_bind_id_fail resource.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId="
                + requestId;
        Logger.debug(TAG, responseString);

        this.userId = userId;
        this.channelId = channelId;

        DoctorApplication.getInstance().setChannelId(channelId);
        DoctorApplication.getInstance().setUserId(userId);
        // The uid comes from the current account session; with no session, UserManager's uid is
        // left unchanged.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            UserManager.getInstance().setUid(session.uid);
            Logger.debug(TAG, "onBind 设置 uid======passId ======" + session.uid);
        }

        if (errorCode == 0) {
            PushBindManager.getInstance().syncBindState(true, userId, channelId, context.getResources().getText(R.string.server_bind_id_fail).toString());
        } else {
            Logger.error(TAG, "responseString=" + responseString);
            Logger.error(TAG, "PushService Bind Fail!");
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        Logger.debug(TAG, messageString);
        // Payloads containing the marker push_test_123 are logged again at error level; they are
        // otherwise handled like any other message.
        if (messageString.contains("push_test_123")) {

            Logger.error(TAG, messageString);

        }

        // Null or empty messages are ignored. A message that is not valid JSON makes the
        // constructor below throw JSONException, which is only printed, so nothing is shown or
        // broadcast.
        if (!TextUtils.isEmpty(message)) {
            try {

                JSONObject jsonObject = new JSONObject(message);
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("description");
                // object is null when custom_content is absent or not a JSON object; both callees
                // accept null.
                JSONObject object = jsonObject.optJSONObject("custom_content");
                // A notification is posted only while the app is in the background. In the
                // foreground, the broadcast from parseReminder2 is the only effect.
                if (!AppUtils.isAppOnForeground(DoctorApplication.getInstance(), DoctorApplication.getInstance().getPackageName())) {
                    Logger.debug(TAG, "app is in backgroud  start parseNotification()");
                    parseNotification2(context, title, description, object);
                }
                parseReminder2(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both title and description must be non-empty. type and id default to 0 through optInt when
     * custom_content is null or lacks them, and 0 is not an accepted type, so such messages post
     * nothing. Example: {"type":3101,"id":7} gives type 3101 and id 7, and posts a notification
     * that opens tab 0 with status 0.
     */
    private void parseNotification2(Context context, String title, String description, JSONObject data) {

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            Logger.debug(TAG, "parseNotification() error!  title=[" + title + "] description=[" + description + "]");
            return;
        }

        int notificationType = 0;
        int notificationid = 0;
        if (data != null) {

            notificationType = data.optInt("type");
            notificationid = data.optInt("id");
        } else {

            Logger.debug(TAG, "parseNotification() error! JSONObject data ==null");
        }
        Logger.debug(TAG, "NotificationType ==" + notificationType);

        if (isValidNotificationType(notificationType)) {
            showNotification(context, title, description, notificationType, notificationid);
        }

    }


    /**
     * Accepts exactly the six types that showNotification has a case for; any other value,
     * including 0, is logged and rejected.
     */
    private boolean isValidNotificationType(int notificationType) {
        if (notificationType == 3300
                || notificationType == 3000
                || notificationType == 3101
                || notificationType == 3102
                || notificationType == 3202
                || notificationType == 3500) {
            return true;
        }

        Logger.debug(TAG, "NotificationTyp error  type ==[" + notificationType + "]");
        return false;

    }

    /**
     * Case-insensitive match against t1 or t2. The caller checks for empty first, and optString
     * does not return null, so status is never null here.
     */
    private boolean isReminderType(String status){

        if(status.equalsIgnoreCase("t1")||status.equalsIgnoreCase("t2")){

            return true;
        }
        return false;
    }
    /**
     * Builds a NewInfoReminder from the custom_content fields and broadcasts it as the
     * serializable extra allNewInfo under action com.baidu.doctor.newInfo. A counter is set only
     * when its key is present and not JSON null; otherwise the field keeps whatever default
     * NewInfoReminder gives it.
     */
    private void parseReminder2(JSONObject data) {

        Logger.debug(TAG, "parseReminder(JSONObject data)==" + data);
        if (data == null) {
            Logger.debug(TAG, "parseReminder data==null ");
            return;
        }

        NewInfoReminder newInfoReminder = new NewInfoReminder();

        // isNull is true both for a missing key and for a JSON null, so either case skips the
        // setter. A present value that is not numeric still reaches optInt and becomes 0.
        if (!data.isNull("appointment")) {

            newInfoReminder.setAppointment(data.optInt("appointment"));
        }

        if (!data.isNull("notice")) {
            newInfoReminder.setNotice(data.optInt("notice"));
        }

        if (!data.isNull("evaluation")) {
            newInfoReminder.setEvaluation(data.optInt("evaluation"));
        }

        if (!data.isNull("patientIncrease")) {
            newInfoReminder.setPatientIncrease(data.optInt("patientIncrease"));
        }

        String name = data.optString("name");
        // A my-info status is attached only when name is t1 or t2, in any case. Its status falls
        // back to 0 through optInt when absent.
        if (!TextUtils.isEmpty(name) && isReminderType(name)) {

            MyInfoStatus myInfoStatus = new MyInfoStatus();
            myInfoStatus.setStatus(data.optInt("status"));
            myInfoStatus.setName(data.optString("name"));
            newInfoReminder.setMyInfoStatus(myInfoStatus);
        }

        // Example: {"appointment":2} sets only the appointment count. That count is not negative,
        // so the reminder passes and is broadcast.
        if (isValidReminder(newInfoReminder)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("allNewInfo", newInfoReminder);
            Intent intent = new Intent("com.baidu.doctor.newInfo");
            intent.putExtras(bundle);
            DoctorApplication.getInstance().sendBroadcast(intent);
        }

    }

    /**
     * Rejects a reminder only when every counter is negative and no my-info status is set. A
     * single counter at zero or above, or a status, is enough to broadcast.
     */
    private boolean isValidReminder(NewInfoReminder reminder) {
        if (reminder == null || (reminder.getAppointment() < 0
                && reminder.getEvaluation() < 0
                && reminder.getNotice() < 0
                && reminder.getPatientIncrease() < 0
                && reminder.getMyInfoStatus() == null)) {

            Logger.debug(TAG, "reminder isValidReminder return false!! ");

            return false;
        }

        return true;
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param successTags   设置成功的tag
     * @param failTags      设置失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
        Logger.debug(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param successTags   成功删除的tag
     * @param failTags      删除失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
        Logger.debug(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示列举tag成功；非0表示失败。
     * @param tags          当前应用设置的所有tag。
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Logger.debug(TAG, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // errorCode is only logged; the unbind is reported to PushBindManager whether or not it
        // succeeded.
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Logger.debug(TAG, responseString);
        // Reports the unbind using the ids from the last onBind in this process.
        PushBindManager.getInstance().syncBindState(false, userId, channelId, context.getResources().getText(R.string.server_unbind_id_fail).toString());

    }

    /**
     *
     * @param context       Context
     * @param title         推送的通知的标题
     * @param description   推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {

    }

    /**
     * Types 3000, 3300, 3101 and 3102 open TabMainActivity with a tab extra and share the builder
     * after the switch. Types 3500 and 3202 open MyWorkTimeActivity and EvaluationActivity, post
     * with their own builder and return early. FLAG_ACTIVITY_NEW_TASK is needed because the
     * context here is not an activity.
     */
    private void showNotification(Context context, String title, String description, int notificationType, int notificationid) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setClass(context, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = null;

        switch (notificationType) {
            // message
            case 3000:

                intent.putExtra("type", 3000);
                // rawId is stored as a long, so the receiving side must read it with a long
                // getter. The id comes from custom_content and is 0 when absent.
                intent.putExtra("rawId", (long) notificationid);
                intent.putExtra("status", 1);
                // content is AppConfig.CONTENT_ID_PREFIX followed by the id; for example, id 42
                // gives the prefix with 42 appended.
                String content = AppConfig.CONTENT_ID_PREFIX + notificationid;
                intent.putExtra("content", content);
                intent.putExtra("tab", 2);
                // Each notification uses its own notifId as request code, so its PendingIntent
                // keeps its own extras.
                pendingIntent = PendingIntent
                        .getActivity(context, notifId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            // prescription details
            case 3300:
                intent.putExtra("type", 3300);
                intent.putExtra("rawId", (long) notificationid);
                intent.putExtra("status", 1);
                intent.putExtra("tab", 2);
                pendingIntent = PendingIntent
                        .getActivity(context, notifId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            // unprocessed appointment
            case 3101:
                // 3101 and 3102 both open tab 0 and differ only in status: 0 for unprocessed and 1
                // for handled appointments.
                intent.putExtra("tab", 0);
                intent.putExtra("status", 0);
                pendingIntent = PendingIntent
                        .getActivity(context, notifId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            // handled appointment
            case 3102:

                intent.putExtra("tab", 0);
                intent.putExtra("status", 1);
                pendingIntent = PendingIntent
                        .getActivity(context, notifId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                break;

            // work time
            case 3500:
                Intent intent1 = new Intent();
                intent1.setClass(context, MyWorkTimeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("tab", 3);
                pendingIntent = PendingIntent
                        .getActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK, intent1,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                // Sound and lights come from the system defaults, and setAutoCancel removes the
                // notification once it is tapped.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DoctorApplication.getInstance())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setTicker(description)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setLights(Color.BLUE, 0, 5000)
                        .setContentIntent(pendingIntent);

                // The id is posted first and then incremented, so the id just used is not handed
                // out again in this process.
                manager.notify(notifId, mBuilder.build());
                notifId++;
                // Logs the id the next notification will use, not the one just posted.
                Logger.debug(TAG, "mNotifId ==" + notifId);
                return;


            // evaluation
            case 3202:
                Intent intent2 = new Intent();
                intent2.setClass(context, EvaluationActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("tab", 4);
                pendingIntent = PendingIntent
                        .getActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK, intent2,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuider = new NotificationCompat.Builder(DoctorApplication.getInstance())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setTicker(description)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setLights(Color.BLUE, 0, 5000)
                        .setContentIntent(pendingIntent);

                manager.notify(notifId, mBuider.build());
                notifId++;
                Logger.debug(TAG, "跳转到评价页面 mNotifId ==" + notifId);
                return;


            // An unknown type returns before anything is built or posted, and notifId is left
            // unchanged.
            default:
                Logger.debug(TAG, "type id not match the defined type type==[" + notificationType + "]");

                return;

        }

        // Shared by 3000, 3300, 3101 and 3102, each of which has set pendingIntent before the
        // break.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(DoctorApplication.getInstance())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(description)
                .setTicker(description)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setLights(Color.BLUE, 0, 5000)
                .setContentIntent(pendingIntent)
                ;

        // Same post-then-increment order as the early-return cases, so all six types draw from one
        // id sequence.
        manager.notify(notifId, mBuilder.build());
        notifId++;
        Logger.debug(TAG, "mNotifId ==" + notifId);
    }

}
