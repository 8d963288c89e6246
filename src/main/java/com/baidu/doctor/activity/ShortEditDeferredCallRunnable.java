/*
 * Deferred suggestion request: when it runs, it asks for suggestions for the captured text only if
 * the activity still flags the user as typing.
 */
package com.baidu.doctor.activity;

class ShortEditDeferredCallRunnable implements Runnable {

    final BaseShortEditActivity.SuggestionTextWatcher owner;
    final String text;

    ShortEditDeferredCallRunnable(BaseShortEditActivity.SuggestionTextWatcher owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (owner.activity.userTyping) {
            owner.activity.requestData(owner.hint, text);
        }
    }
}
