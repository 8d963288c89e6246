/*
 * Tracks which personal-center red dots are on and broadcasts when that set goes from empty to
 * non-empty or back. Dots are keys of a map, so adding one twice counts once, and the stored value
 * 1 is never read. Passing conditioned as false defers the broadcast until a later
 * notifyRedDotChanged call.
 */
package com.baidu.doctor.utils;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.doctor.DoctorApplication;

import java.util.HashMap;

public class MyActivityRedDotUtil {

    public enum RedDot {
        PatientCenter,
        Evaluation,
        ConsultSet,
        SystemMessage
    }

    private static MyActivityRedDotUtil mInstance = null;
    private HashMap<RedDot, Integer> redDots = new HashMap<RedDot, Integer>();
    /**
     * Holds the count at the last broadcast, not the current size.
     */
    private int lastCount = 0;

    private MyActivityRedDotUtil() {

    }

    public static MyActivityRedDotUtil getInstance() {
        if (mInstance == null) {
            synchronized (MyActivityRedDotUtil.class) {
                if (mInstance == null) {
                    mInstance = new MyActivityRedDotUtil();
                }
            }
        }
        return mInstance;
    }

    public void addRedDot(RedDot dot, boolean conditioned) {
        if (!redDots.containsKey(dot)) {
            redDots.put(dot, 1);
        }
        if (conditioned) {
            notifyRedDotChanged();
        }
    }

    public void removeRedDot(RedDot dot, boolean conditioned) {
        if (redDots.containsKey(dot)) {
            redDots.remove(dot);
        }
        if (conditioned) {
            notifyRedDotChanged();
        }
    }

    /**
     * Broadcasts only when the count crosses zero. Starting from 0, adding PatientCenter sends 1,
     * then adding Evaluation sends nothing, and removing both sends 0; the extra carries the count
     * at that moment.
     */
    public void notifyRedDotChanged() {
        synchronized (this) {
            int currentCount = redDots.size();
            if ((lastCount <= 0 && currentCount > 0) || (lastCount > 0 && currentCount <= 0)) {
                Intent intent = new Intent("com.baidu.doctor.my.red.dot");
                Bundle bundle = new Bundle();
                bundle.putInt("my_red_dot_num", currentCount);
                intent.putExtras(bundle);
                DoctorApplication.getInstance().sendBroadcast(intent);
                lastCount = currentCount;
            }
        }
    }
}
