/*
 * Posts and cancels empty delayed messages by what code through a private Handler created on the
 * constructing thread, and passes each delivered message to a callback. The handler holds the
 * callback only through a WeakReference, so a queued message keeps the handler reachable, not the
 * callback. If no callback was given, or it has been collected, messages are dropped.
 */
package com.baidu.doctor.views.banner;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class DelayedMessenger {

    /**
     * This strong reference keeps the callback alive for as long as the messenger exists, even
     * though the handler refers to it weakly.
     */
    @Nullable private final Handler.Callback callback;
    private final WeakCallbackHandler handler;

    private final RunnableHolder holder = new RunnableHolder(null);

    public DelayedMessenger() {
        callback = null;
        handler = new WeakCallbackHandler();
    }

    public DelayedMessenger(@Nullable Handler.Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public final boolean sendDelayed(int what, long delayMs) {
        return handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public final void cancelMessages(int what) {
        handler.removeMessages(what);
    }


    /**
     * The nested class is static, so it holds no reference to the enclosing messenger.
     */
    private static class WeakCallbackHandler extends Handler {

        private final WeakReference<Callback> callbackRef;

        /**
         * With a null reference, handleMessage ignores every message.
         */
        WeakCallbackHandler() {
            callbackRef = null;
        }

        WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef != null) {
                final Callback callback = this.callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    static class RunnableHolder {
        @Nullable
        Runnable runnable;

        public RunnableHolder(Runnable runnable) {
            this.runnable = runnable;
        }
    }

}
