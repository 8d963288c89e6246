/*
 * Handles the push service's callbacks: bind results, pass-through messages, clicks on
 * notifications the push service shows, tag results and unbind. On bind, the user and channel ids
 * go into static fields and into AppHelper, and on success they are uploaded; onUnbind later
 * uploads the same stored ids with false. A pass-through message is parsed as JSON. While the app
 * is not on top, its title, description and custom_content type and id become a system
 * notification that opens TabMainActivity or MyWorkTimeActivity with extras. Whenever the JSON
 * parses, custom_content is also turned into a NewInfoReminder broadcast. A notification click is
 * routed by the same type codes straight to those activities.
 */
package com.baidu.doctor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.doctor.activity.MyWorkTimeActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.util.DoctorInfoManager;
import com.baidu.doctor.util.ProcessUtils;
import com.baidu.doctor.util.ServerConfig;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.doctordatasdk.extramodel.MyInfoStatus;
import com.baidu.doctordatasdk.extramodel.NewInfoReminder;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorPushMessageReceiver extends FrontiaPushMessageReceiver {
    public static final String TAG = DoctorPushMessageReceiver.class.getSimpleName();
    /**
     * Serves as the notification id for every notification this class posts, and as the
     * PendingIntent request code for TabMainActivity ones. It is read before notify and
     * incremented right after, so each notification gets a fresh id. It restarts at 0 only when
     * the process does.
     */
    private static int notificationId = 0;

    /**
     * These are static, so onUnbind, which may run on a different receiver instance, can still
     * read the values the last onBind stored. They are null until onBind runs.
     */
    public static String userId;
    public static String channelId;

    /*
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     * 
     * @param context BroadcastReceiver的执行Context
     * 
     * @param errorCode 绑定接口返回值，0 - 成功
     * 
     * @param appid 应用id。errorCode非0时为null
     * 
     * @param userId 应用user id。errorCode非0时为null
     * 
     * @param channelId 应用channel id。errorCode非0时为null
     * 
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     * 
     * @return none
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId="
                + channelId + " requestId=" + requestId;
        Logger.debug(TAG, responseString);
        // The parameters shadow the static fields, so this. is needed to write the class-wide
        // values. This happens before the errorCode check, so a failed bind, whose ids are null by
        // the callback contract above, replaces earlier ids with null.
        this.userId = userId;
        this.channelId = channelId;
        AppHelper.getInstance().setChannelId(this.channelId);
        AppHelper.getInstance().setUserId(this.userId);

        // The uid is copied only while an account session exists. With no session, AppHelper's uid
        // is not touched here.
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (null != account) {
            AppHelper.getInstance().setUid(account.uid);
            Logger.debug(TAG, "uid======passId ======" + account.uid);
        }

        if (errorCode == 0) {
            // 绑定成功：把userId和channelId上传到服务端，
            // 服务端根据这对ID给指定设备推送消息
            DoctorInfoManager.getInstance().uploadPushBinding(
                    true,
                    this.userId,
                    this.channelId,
                    context.getResources().getText(R.string.server_bind_id_fail)
                            .toString());
        } else {
            Logger.error(TAG, "PushService Bind Fail!");
        }
    }

    /*
     * 接收透传消息的函数。
     * 
     * @param context 上下文
     * 
     * @param message 推送的消息
     * 
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        Logger.debug(TAG, messageString);

        // An empty or null message returns before any JSON work, so it also sends no reminder
        // broadcast.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            // The message itself is JSON. optString gives "" for a missing title or description,
            // and optJSONObject gives null for a missing custom_content. Malformed JSON lands in
            // the catch below and drops the whole message.
            JSONObject jsonObj = new JSONObject(message);
            String title = jsonObj.optString("title");
            String description = jsonObj.optString("description");
            JSONObject customContent = jsonObj.optJSONObject("custom_content");
            // When the app is on top, no system notification is shown. The reminder broadcast
            // after this block still runs in both cases.
            if (!ProcessUtils.isAppOnTop(AppHelper.getInstance().getContext(), AppHelper
                    .getInstance().getContext().getPackageName())) {// app已跑在后台
                Logger.debug(TAG,
                        "app is in backgroud " + " start parseNotification()");
                parseNotification(context, title, description, customContent);
            }
            parseReminder(customContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing unless both title and description are non-empty. If data is null, mNotifType
     * stays 0, which isValidType rejects. For example, data {"type":3101} gives type 3101 and id
     * 0, and a notification is shown.
     */
    private void parseNotification(Context context, String title, String description, JSONObject data) {
        int mNotifType = 0;
        int id = 0;
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {// title and description not empty
            if (data != null) {
                mNotifType = data.optInt("type");
                id = data.optInt("id");
            } else {
                Logger.debug(TAG, "parseNotification() error! JSONObject data ==null");
            }

            Logger.debug(TAG, "NotificationType ==" + mNotifType);
            if (isValidType(mNotifType)) {
                showNotification(context, title, description, mNotifType, id);
            }
        } else {
            Logger.debug(TAG, "parseNotification() error!  title=[" + title + "] description=[" + description + "]");
        }

    }

    /**
     * The six accepted codes are exactly the non-default cases of showNotification. Keep this list
     * in step with that switch, and with the one in onNotificationClicked.
     */
    private boolean isValidType(int type) {
        boolean ret = false;
        if ((3300 == type) || (3000 == type)
                || (3101 == type) || (3102 == type)
                || (3202 == type) || (3500 == type)) {
            ret = true;
        } else {
            Logger.debug(TAG, "NotificationTyp error " + " type ==[" + type + "]");
        }

        return ret;
    }

    /**
     * The match ignores case, so "T1" passes. The caller checks for empty first, so name is never
     * null here.
     */
    private boolean isReminderName(String name) {
        return name.equalsIgnoreCase("t1") || name.equalsIgnoreCase("t2");
    }

    private void parseReminder(JSONObject data) {
        Logger.debug(TAG, "parseReminder(JSONObject data)==" + data);
        if (data == null) {
            Logger.debug(TAG, "parseReminder data==null ");
        } else {
            NewInfoReminder reminder = new NewInfoReminder();

            // isNull is true both for a missing key and for a JSON null, so such counters are not
            // set on the reminder. optInt gives 0 for a value that is present but not numeric.
            if (!data.isNull("appointment")) {
                reminder.setAppointment(data.optInt("appointment"));
            }
            if (!data.isNull("notice")) {
                reminder.setNotice(data.optInt("notice"));
            }

            if (!data.isNull("evaluation")) {
                reminder.setEvaluation(data.optInt("evaluation"));
            }

            String name = data.optString("name");
            if (!TextUtils.isEmpty(name) && isReminderName(name)) {
                MyInfoStatus status = new MyInfoStatus();
                status.setStatus(data.optInt("status"));
                status.setName(data.optString("name"));
                reminder.setMyInfoStatus(status);
            }

            // For example, custom_content {"appointment":2} sets appointment to 2, which passes
            // the check and sends the broadcast.
            if (isValidReminder(reminder)) {// only if the reminder contains the
                                            // new infomation then
                                            // send broadcast
                Bundle bundle = new Bundle();
                // Receivers read the reminder from the "allNewInfo" extra of the
                // "com.baidu.doctor.newInfo" action, so both strings must match on the receiving
                // side.
                bundle.putSerializable("allNewInfo", reminder);
                Intent intent = new Intent("com.baidu.doctor.newInfo");
                intent.putExtras(bundle);
                AppHelper.getInstance().getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * A counter of 0 counts as new information. The reminder is rejected only when all three
     * counters are negative and no status was attached.
     */
    private boolean isValidReminder(NewInfoReminder reminder) {
        boolean ret = false;

        if (null != reminder
                && (reminder.getAppointment() >= 0 || reminder.getEvaluation() >= 0 || reminder.getNotice() >= 0 || null != reminder
                        .getMyInfoStatus())) {
            ret = true;
        } else {
            Logger.debug(TAG, "reminder isValidReminder return false!! ");
        }

        return ret;
    }

    /**
     * Only parseNotification calls this, after isValidType, so only the six known codes reach the
     * switch. The 3500 case builds and posts its own notification and returns. Every other case
     * falls through to the shared builder after the switch.
     */
    private void showNotification(Context context, String title, String description, int type, int id) {
        NotificationManager mNotificationManager = (NotificationManager) AppHelper
                .getInstance().getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setClass(context, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = null;

        switch (type) {
            case 3000:
                intent.putExtra("type", 3000);
                // The id is widened to long so that the "rawId" extra has the same type as the
                // putLong in onNotificationClicked. The target activity can then read both entry
                // points the same way.
                intent.putExtra("rawId", (long) id);
                intent.putExtra("status", 1);
                // The content is the prefix followed by the id: id 42 gives CONTENT_PREFIX + "42".
                intent.putExtra("content", ServerConfig.CONTENT_PREFIX + id);
                intent.putExtra("tab", 2);
                break;
            case 3101:
                intent.putExtra("tab", 0);
                intent.putExtra("status", 0);
                break;
            case 3102:
                intent.putExtra("tab", 0);
                intent.putExtra("status", 1);
                break;
            case 3202:
                intent.putExtra("tab", 1);
                break;
            case 3300:
                intent.putExtra("type", 3300);
                intent.putExtra("rawId", (long) id);
                intent.putExtra("status", 1);
                intent.putExtra("tab", 2);
                break;
            case 3500:
                Intent workTimeIntent = new Intent();
                workTimeIntent.setClass(context, MyWorkTimeActivity.class);
                workTimeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                workTimeIntent.putExtra("tab", 3);
                // The request code is fixed at 0, so all work-time notifications share one
                // PendingIntent. Its extras are the same every time, so FLAG_UPDATE_CURRENT
                // changes nothing they depend on.
                pendingIntent = PendingIntent.getActivity(context, 0,
                        workTimeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder1 = new NotificationCompat.Builder(
                        AppHelper.getInstance().getContext())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setTicker(description)
                        .setDefaults(
                                Notification.DEFAULT_SOUND
                                        | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setLights(Color.BLUE, 0, 5000)
                        .setContentIntent(pendingIntent);
                // The notification is posted under the current id, and the counter then moves on.
                // The log line below therefore prints the next id, not the one just used.
                mNotificationManager.notify(notificationId, builder1.build());
                notificationId++;
                Logger.debug(TAG, "mNotifId ==" + notificationId);
                return;
            default:
                Logger.debug(TAG, "type id not match the defined type " + "type==[" + type + "]");
                return;
        }

        // Unlike the 3500 case, each TabMainActivity notification uses its notification id as
        // the request code, so it keeps its own PendingIntent and extras.
        pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                AppHelper.getInstance().getContext()).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(description)
                .setTicker(description)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setAutoCancel(true)
                .setLights(Color.BLUE, 0, 5000).setContentIntent(pendingIntent);
        mNotificationManager.notify(notificationId, builder.build());
        notificationId++;
        Logger.debug(TAG, "mNotifId ==" + notificationId);
    }

    /*
     * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
     * 
     * @param context 上下文
     * 
     * @param title 推送的通知的标题
     * 
     * @param description 推送的通知的描述
     * 
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Logger.debug(TAG, notifyString);

        // One Bundle is shared by every branch, but only the branch that runs fills it.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);

                // With no type key, nothing is launched. A non-numeric type makes getInt throw,
                // and the catch below swallows it.
                if (!customJson.isNull("type")) {
                    switch (customJson.getInt("type")) {
                        case 3000:
                        case 3300:
                            Intent intent = new Intent(context, TabMainActivity.class);

                            if (!customJson.isNull("rawId")) {
                                Logger.debug(TAG, "rawId: " + customJson.getInt("rawId"));
                                // The value is read with getInt and stored as long, matching the
                                // "rawId" type showNotification uses.
                                bundle.putLong("rawId", customJson.getInt("rawId"));
                            }

                            if (!customJson.isNull("type")) {
                                bundle.putInt("type", customJson.getInt("type"));
                            }

                            if (!customJson.isNull("content")) {
                                bundle.putString("content", customJson.getString("content"));
                            }

                            if (!customJson.isNull("addTime")) {
                                // Every getXxx here throws JSONException on a value of the wrong
                                // type. That skips startActivity for the whole click, even when
                                // earlier fields were already copied.
                                bundle.putLong("addTime", customJson.getLong("addTime"));
                            }

                            if (!customJson.isNull("title")) {
                                bundle.putString("title", customJson.getString("title"));
                            }

                            // status 1 and tab 2 are the same extras showNotification sets for
                            // 3000 and 3300, so tapping either kind of notification opens the same
                            // screen state.
                            bundle.putInt("status", 1);
                            bundle.putInt("tab", 2);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case 3101:
                            Intent appointmentIntent = new Intent(context, TabMainActivity.class);
                            bundle.putInt("tab", 0);
                            bundle.putInt("status", 0);
                            appointmentIntent.putExtras(bundle);
                            appointmentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(appointmentIntent);
                            break;
                        case 3102:
                            Intent appointmentIntentCancel = new Intent(context, TabMainActivity.class);
                            appointmentIntentCancel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            bundle.putInt("tab", 0);
                            bundle.putInt("status", 1);
                            appointmentIntentCancel.putExtras(bundle);
                            context.startActivity(appointmentIntentCancel);
                            break;
                        case 3202:
                            Intent patientIntent = new Intent(context, TabMainActivity.class);
                            patientIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            bundle.putInt("tab", 1);
                            patientIntent.putExtras(bundle);
                            context.startActivity(patientIntent);
                            break;
                        case 3500:
                            Intent workTimeIntent = new Intent(context, MyWorkTimeActivity.class);
                            workTimeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            bundle.putInt("tab", 3);
                            workTimeIntent.putExtras(bundle);
                            context.startActivity(workTimeIntent);
                            break;
                        default:
                            Logger.debug(TAG, "type is not right");
                            break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * setTags() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * 
     * @param successTags 设置成功的tag
     * 
     * @param failTags 设置失败的tag
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        // The tag callbacks below only log. They change no state.
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        Logger.debug(TAG, responseString);
    }

    /*
     * delTags() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * 
     * @param successTags 成功删除的tag
     * 
     * @param failTags 删除失败的tag
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
            String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
                + failTags + " requestId=" + requestId;
        Logger.debug(TAG, responseString);
    }

    /*
     * listTags() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * 
     * @param tags 当前应用设置的所有tag。
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Logger.debug(TAG, responseString);
    }

    /*
     * PushManager.stopWork() 的回调函数。
     * 
     * @param context 上下文
     * 
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * 
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Logger.debug(TAG, responseString);

        // Runs whatever the errorCode is. It uploads the ids the last onBind in this process stored.
        DoctorInfoManager.getInstance().uploadPushBinding(
                false,
                userId,
                channelId,
                context.getResources().getText(R.string.server_unbind_id_fail)
                        .toString());
    }

}
