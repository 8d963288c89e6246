package com.baidu.foundation.pbstat.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

/**
 * Fires a repeating broadcast alarm and runs a log flush on its own thread each time the alarm
 * goes off.
 */
public class LogService extends Service {
    private static final String TAG = LogService.class.getSimpleName();
    private static final String ALARM_ACTION = "com.baidu.pbstat.service";
    private static final String EXTRA_INTERVAL = "extra_interval";

    /**
     * Static so a start with a null intent reuses the last interval. It stays 0 until the first
     * start with a positive interval.
     */
    private static int intervalMillis;

    private ActionReceiver receiver;
    private Handler handler;
    PowerManager.WakeLock wakeLock;

    private Runnable flushTask = new WakeLockRunner(this);

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ALARM_ACTION.equals(intent.getAction())) {
                // The broadcast arrives on the main thread, so the flush is handed to log-thread.
                handler.post(flushTask);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setup();
    }

    private void setup() {
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while a flush started by the wake-up alarm
        // completes.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ALARM_ACTION);
        receiver = new ActionReceiver();
        registerReceiver(receiver, filter);

        HandlerThread thread = new HandlerThread("log-thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void startLogging(Context context, int interval) {
        // Listed devices never get the service, so there is no periodic flush on them.
        if (isBlockedDevice()) {
            return;
        }
        try {
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra(EXTRA_INTERVAL, interval);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing or non-positive interval stops the service instead of scheduling an alarm.
            int interval = intent.getIntExtra(EXTRA_INTERVAL, 0);
            if (interval <= 0) {
                stopSelf();
                return super.onStartCommand(intent, START_STICKY, startId);
            }
            // Converts hours to milliseconds: 3 gives 10,800,000. This is int arithmetic, so the
            // result stays in range only while interval is below 597.
            intervalMillis = interval * 3600 * 1000;
        }
        // A null intent, as on a sticky restart, reschedules with the stored interval.
        scheduleAlarm();
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The alarm and receiver are removed before the callbacks, so no new flush is posted after
        // the removal.
        cancelAlarm();
        unregisterReceiver(receiver);
        handler.removeCallbacks(flushTask);
        super.onDestroy();
    }

    private void scheduleAlarm() {
        Intent intent = new Intent(ALARM_ACTION);
        // Uses the same action and request code 0 as cancelAlarm, so both calls resolve to the
        // same PendingIntent.
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first trigger is the current time, so a flush runs right after every start.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                intervalMillis,
                pending);
    }

    private void cancelAlarm() {
        Intent intent = new Intent(ALARM_ACTION);
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pending);
    }

    /**
     * An empty manufacturer or model never blocks. Otherwise a device is blocked when its model
     * contains one of the listed substrings from a single manufacturer.
     */
    private static boolean isBlockedDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (TextUtils.isEmpty(manufacturer)
                || TextUtils.isEmpty(model)) {
            return false;
        }
        if (manufacturer.equals("OPPO")) {
            if (model.contains("1105")
                    || model.contains("1107")
                    || model.contains("R7c")
                    || model.contains("OPPO R7")
                    || model.contains("OPPO A11")
                    || model.contains("OPPO A3")
                    || model.contains("R7Plus")
                    || model.contains("R7Plusm")
                    || model.contains("R8205")) {
                return true;
            }
        }
        return false;
    }
}
